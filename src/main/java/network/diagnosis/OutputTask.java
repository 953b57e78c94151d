/*
 * Base for tasks that write text into a TextView. start clears the view, tags it with a fresh
 * millisecond token, then runs createTask's Runnable: inline for NetDiagnosisTask and on a new
 * thread otherwise. AppendRunnable appends only while the view's tag still equals this task's
 * token, so output from an earlier start is dropped.
 */
package network.diagnosis;

import android.widget.TextView;

public abstract class OutputTask {
    public String host;
    public String token;

    public TextView outputView;

    public OutputTask(String host, TextView outputView) {
        this.host = host;
        this.outputView = outputView;
    }

    public void start() {

        outputView.setText("");

        // Two starts in the same millisecond get the same token, and their output would then mix.
        token  = System.currentTimeMillis() + "";

        outputView.setTag(token);

        if (this instanceof NetDiagnosisTask) {
            createTask().run();
        } else {
            new Thread(createTask()).start();
        }

    }

    public abstract Runnable createTask();


    public class AppendRunnable implements Runnable {
        public String text;

        public AppendRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {

            if (outputView == null || !outputView.getTag().equals(token)) {
                return;
            }

            outputView.append(text);

            // 获取焦点
            outputView.requestFocus();
        }

    }
}
