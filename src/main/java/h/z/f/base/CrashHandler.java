/*
 * Replaces the process's default uncaught-exception handler with a shared instance. On a crash it
 * builds a text report with the time, the app version and the stack traces, and logs it. A helper
 * thread writes the report to a file in the app's files directory and shows a toast. The exception
 * then goes to the handler that was installed before, or the process is killed.
 * getInstance().init(context) must run first, because it records the context that the report and
 * the file rely on and saves the earlier handler.
 */
package h.z.f.base;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import app.common.util2.DateUtils;
import common.utils.platform.tools.LogUtils;
import lib.utils.AppContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String LOG_TAG = "error_";

    public static CrashHandler instance;
    /**
     * Set by init; buildCrashReport and writeLog both read it, so a crash before init has no
     * context to use.
     */
    public Context context;
    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;

    // 获取CrashHandler实例
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    synchronized (CrashHandler.class) {
                        instance = new CrashHandler();
                    }
                }
            }
        }
        return instance;
    }

    // 初始化，设置该CrashHandler为程序的默认处理器
    public void init(Context context) {
        this.context = context;
        // Run init once per process; a second call would record this instance itself as the
        // previous handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法 thread为出现未捕获异常的线程 ex为未捕获的异常
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable e) {
        // A null throwable skips the report and goes straight to the saved handler or the kill.
        if (e != null) {
            // The report is built on the crashing thread before the writer starts, so the writer
            // does only the file I/O and the toast.
            final String report = buildCrashReport(e);
            // 保存日志，并用Toast提示即将退出
            Thread writer = new Thread() {
                @Override
                public void run() {
                    CrashHandler handler = CrashHandler.this;
                    saveLog(handler, report, getContext(handler));
                    // A Toast needs a Looper on the thread that shows it, so this thread prepares
                    // one, and loop() keeps it running while the toast displays.
                    Looper.prepare();
                    Toast.makeText(getContext(CrashHandler.this), "程序出现异常,即将退出!", Toast.LENGTH_SHORT).show();
                    Looper.loop();

                }
            };
            writer.start();
            LogUtils.log(LOG_TAG, "===========程序异常信息明细===========" + "   --->  " + report);
            // The writer thread loops on after its toast, so this waits the toast's two seconds for
            // the file and the toast before the handling below may end the process.
            try {
                writer.join(2000);
            } catch (InterruptedException ignored) {
            }

        }
        // When a handler was installed before init, the exception is passed on to it; otherwise
        // the process is ended directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //生成错误报告，包含时间、版本信息和异常堆栈
    private String buildCrashReport(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // printStackTrace already prints the cause chain, so this loop adds each cause's trace
        // once more, one trace per level.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        // The header line holds the time, the version code, the version name and ex.getMessage()
        // (printed as "null" when absent), ends in CRLF, and is followed by the collected traces.
        String result = "程序异常   " + "时间：" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss") +
                " , " + "版本号：" + AppContext.getVersionCode(context) + " , " + "版本名称：" + AppContext.getVersionName(context) +
                " , " + "异常明细：" + ex.getMessage() + "\r\n";
        result = result + writer.toString();

        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    //保存到本地
    private void writeLog(String log, Context context) {
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        File file = null;
        try {
            // Each name carries the time to the second, so a new file is created per crash; the
            // append mode only joins reports written within the same second.
            file = new File(context.getFilesDir(), DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss") + "log.txt");
            fos = new FileOutputStream(file, true);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(log);
            // Closing the BufferedWriter flushes it and closes fos as well, so the fos.close()
            // after it has no further effect.
            writer.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        }

    }

    /**
     * Writes log into the given context's files directory through the handler's private writeLog.
     */
    public static void saveLog(CrashHandler handler, String log, Context context) {
        handler.writeLog(log, context);
    }

    /**
     * 获取全局变量context
     *
     */
    public static Context getContext(CrashHandler it) {
        return it.context;
    }
}
