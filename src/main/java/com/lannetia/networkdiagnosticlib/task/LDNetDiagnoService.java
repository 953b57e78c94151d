package com.lannetia.networkdiagnosticlib.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import network.diagnosis.OutputListener;

/**
 * Diagnoses the network path to one host: network type, DNS, TCP connect and reachability. Runs on
 * its own thread and hands every line to the listener.
 */
public class LDNetDiagnoService {
    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 2000;

    private final Context context;
    private final String deviceId;
    private final String appCode;
    private final String userId;
    private final String domain;
    private final OutputListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;

    public LDNetDiagnoService(Context context, String deviceId, String appCode, String userId,
                              String appName, String appVersion, String domain, String carrierName,
                              String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                              OutputListener listener) {
        this.context = context;
        this.deviceId = deviceId;
        this.appCode = appCode;
        this.userId = userId;
        this.domain = domain;
        this.listener = listener;
    }

    public void setIfUseJNICTrace(boolean useJniTrace) {
        this.useJniTrace = useJniTrace;
    }

    /** Starts the diagnosis. */
    public void execute(String... params) {
        new Thread(this::diagnose).start();
    }

    private void diagnose() {
        output("开始诊断: " + domain);
        output("appCode: " + appCode + ", userId: " + userId + ", deviceId: " + deviceId);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        output("当前网络: " + (info != null && info.isConnected() ? info.getTypeName() : "未联网"));
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(domain);
        } catch (Exception e) {
            output("DNS解析失败: " + e.getMessage());
            listener.onComplete(log.toString());
            return;
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            ips.append(ips.length() == 0 ? "" : ",").append(address.getHostAddress());
        }
        output("DNS解析结果: " + ips);
        for (InetAddress address : addresses) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
                output("connect " + address.getHostAddress() + ":" + PORT + " 成功, "
                        + (System.currentTimeMillis() - start) + "ms");
            } catch (Exception e) {
                output("connect " + address.getHostAddress() + ":" + PORT + " 失败: " + e.getMessage());
            }
            if (useJniTrace) {
                boolean reachable;
                try {
                    reachable = address.isReachable(TIMEOUT_MS);
                } catch (Exception e) {
                    reachable = false;
                }
                output("trace " + address.getHostAddress() + (reachable ? " 可达" : " 不可达"));
            }
        }
        output("诊断结束");
        listener.onComplete(log.toString());
    }

    private void output(String line) {
        log.append(line).append('\n');
        listener.onOutput(line + "\n");
    }
}
