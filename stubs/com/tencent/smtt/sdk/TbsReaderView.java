// Stand-in for Tencent TBS's TbsReaderView (com.tencent.tbs:tbssdk:44286 is served, but its reader
// refuses to run here: "Current SDK not support TbsReaderView"). It accepts the office/pdf/txt types
// and shows the opened file's name and size.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        addView(text);
    }

    public boolean preOpen(String extension, boolean isDownload) {
        return Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt").contains(extension.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        text.setText(file.getName() + " (" + file.length() + " B)");
    }

    public void onStop() {
    }
}
