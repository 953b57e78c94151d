// Stand-in for OkGo 2.x's FileCallback (com.lzy.net:okgo, not served): writes the body to
// destDir/fileName and reports progress and success on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class FileCallback implements Callback {
    final String destDir;
    final String fileName;
    final Handler main = new Handler(Looper.getMainLooper());

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** The code handles no failure: nothing is reported. */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx response ends here with no callback, while OkGo reports it through onError.
        if (!response.isSuccessful()) {
            return;
        }
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        long start = System.currentTimeMillis();
        long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                long current = done;
                long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                main.post(() -> downloadProgress(current, total, total > 0 ? (float) current / total : 0, speed));
            }
        } catch (IOException e) {
            return;
        }
        main.post(() -> onSuccess(file, call, response));
    }
}
