/*
 * Runs a network diagnosis against one host and streams its log into a TextView. OutputTask.start
 * runs permissionTask on the calling thread. That task first requires READ_PHONE_STATE, then
 * starts an LDNetDiagnoService with the device, app and user ids and this object as listener. Each
 * onOutput text is posted to logView as an AppendRunnable, which drops it once a newer start has
 * retagged the view.
 */
package network.diagnosis;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lannetia.networkdiagnosticlib.task.LDNetDiagnoService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetDiagnosisTask extends OutputTask implements OutputListener {

    public String targetHost;

    public Activity activity;

    public String appCode = "", userId = "", deviceId = "";

    public TextView logView;

    /**
     * The host and view are kept both in the superclass fields (host, outputView) and in
     * targetHost and logView here.
     */
    public NetDiagnosisTask(Activity activity, String host, TextView logView, String appCode, String userId, String deviceId) {

        super(host, logView);

        this.activity = activity;
        targetHost = host;
        this.logView = logView;

        this.appCode =appCode;
        this.userId = userId;
        this.deviceId = deviceId;

    }


    @Override
    public void onOutput(String output) {
        // post queues the append on the view's UI thread whatever thread calls onOutput.
        logView.post(new AppendRunnable(output));
    }

    @Override
    public void onComplete(String output) {
    }

    @Override
    public Runnable createTask() {
        // Returns the same Runnable instance on every call.
        return permissionTask;
    }

    public Runnable permissionTask = new Runnable() {
        @Override
        public void run() {

            try {

                // 获取读取手机状态权限
                if (ContextCompat.checkSelfPermission(activity, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission this only sends a request with code 1 and returns. No
                    // diagnosis runs, and start must be called again after the grant.
                    ActivityCompat.requestPermissions(activity, new String[]{permission.READ_PHONE_STATE}, 1);
                    return;
                }

                // deviceId + "" turns a null deviceId into the string "null".
                LDNetDiagnoService ldNetDiagnoService = new LDNetDiagnoService(activity.getApplicationContext(), deviceId + "",
                        appCode, userId, "", "", targetHost,
                        "", "", "", "", NetDiagnosisTask.this);

                ldNetDiagnoService.setIfUseJNICTrace(true);
                ldNetDiagnoService.execute(new String[]{});


            } catch (Exception e) {

                e.printStackTrace();

                // Exceptions are shown in the log view as well as printed.
                logView.post(new AppendRunnable(e.toString() + "\n"));

            }
        }
    };

    /**
     * The lookbehind needs "rom " and the lookahead a blank line. [\w\W]+ is greedy and spans
     * newlines, so the match runs to the last "\n\n". For example, "rom X\n\nnet\n\n" yields
     * "X\n\nnet". Only the first match is appended.
     */
    public void parseRomInfo(String output) {

        // 解析 rom 信息
        Pattern romPattern = Pattern.compile("(?<=rom )[\\w\\W]+(?=\\n\\n)");

        Matcher matcher = romPattern.matcher(output);

        if (matcher.find()) {
            logView.post(new AppendRunnable(matcher.group(0) + "\n"));
        }

    }

}
