/*
 * Displays a document attachment inside the screen using TbsReaderView. initData reads the
 * "docUrl" extra and derives a file name from it. It then either opens an already-downloaded copy
 * from downloadDir, or downloads the file there with OkGo and opens it on success. Opening makes
 * sure the reader's temp directory exists, asks the reader whether it can handle the file
 * extension, and only then opens the file. In onDestroy the reader is stopped and pending
 * downloads are cancelled by tag.
 */
package com.normeno.app.crm.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tencent.smtt.sdk.TbsReaderView;
import com.lannetia.utilslibrary.base.activity.BaseCompatActivity;
import com.normeno.app.crm.platform.R;

import common.utils.platform.tools.LogUtils;
import ui.titlebar.BaseTitleBar;
import ui.titlebar.UniqueTitleBar;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class TbsActivity extends BaseCompatActivity implements TbsReaderView.ReaderCallback {
    /**
     * Downloaded documents are kept here and reused by file name on later visits.
     */
    public String           downloadDir = android.os.Environment.getExternalStorageDirectory() + "/download/bean/document/";
    /**
     * Passed to the reader as its "tempPath" working directory.
     */
    public String           tempDir     = android.os.Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    public RelativeLayout   container;
    public TbsReaderView    readerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbs;
    }

    @Override
    public BaseTitleBar initHead() {
        return new UniqueTitleBar.UniqueTitleBarBuilder(this)
                .setTitle("附件")
                .build();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        readerView = new TbsReaderView(this,this);
        container = findViewById(R.id.tbsView);
        container.addView(readerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        String docUrl = getIntent().getStringExtra("docUrl");
        if (!TextUtils.isEmpty(docUrl)) {
            //下载存储到本地
            downloadAndOpen(docUrl);
        } else {
            LogUtils.log("附件地址空了");
        }
    }


    /**
     * Returns the text after the last occurrence of the character with code 46. It returns an
     * empty string for an empty url or when that character is absent.
     */
    private String getFileExtension(String url) {
        String extension = "";
        if (TextUtils.isEmpty(url)) {
            LogUtils.log("print", "fileName---->null");
        } else {
            LogUtils.log("print", "fileName:" + url);

            int i = url.lastIndexOf(46);
            if (i <= -1) {
                LogUtils.log("print", "i <= -1");
            } else {
                extension = url.substring(i + 1);
                LogUtils.log("print", "fileName.substring(i + 1)------文件类型：" + extension);
            }
        }
        return extension;
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    private void downloadAndOpen(String filePath) {

        //获取文件名
        String fileName = filePath.split("[?#]")[0];
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        LogUtils.log("print", "---文件名--- " + fileName);
        //判断文件是否存在
        File file = new File(downloadDir, fileName);
        // If a file with the same name is already in downloadDir, it is opened directly and no
        // request is made.
        if (file.exists()) {
            LogUtils.log("print", "本地存在");
            openDocument(file.toString(), fileName);
        } else {
            // The request is tagged with this activity so that onDestroy can cancel it.
            OkGo.get(filePath).tag(this).execute(new FileCallback(downloadDir, fileName) {
                @Override
                public void onSuccess(File downloadedFile, Call call, Response response) {
                    LogUtils.log("print", "下载" + downloadedFile.getName() + "文件成功");
                    // downloadDir already ends with a slash, so the name is appended directly to
                    // build the full path.
                    openDocumentOn(TbsActivity.this,downloadDir + downloadedFile.getName(), downloadedFile.getName());
                }
                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    LogUtils.log("print", "总大小---" + totalSize + "---文件下载进度---" + progress);
                }

            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        readerView.onStop();
        // Cancels any download still running so that its callback does not try to open the
        // document after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    private void openDocument(String filePath, String fileName) {
        //确保TbsReaderTemp目录存在
        File bsReaderTemp = new File(tempDir);
        if (!bsReaderTemp.exists()) {
            LogUtils.log("print", "准备创建/TbsReaderTemp！！");
            // mkdir creates only the last directory, so this depends on the external storage root
            // already existing. A failure is only logged, and opening still goes ahead.
            boolean mkdir = bsReaderTemp.mkdir();
            if (!mkdir) {
                LogUtils.log("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        Bundle bundle = new Bundle();
        LogUtils.log("print", "filePath" + filePath);
        LogUtils.log("print", "tempPath" + tempDir);
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", tempDir);
        // preOpen is given the extension taken from the file name. If it returns false, the file
        // is not opened and the result is only logged.
        boolean result = readerView.preOpen(getFileExtension(fileName), false);
        LogUtils.log("print", "查看文档---" + result);
        if (result) {
            readerView.openFile(bundle);
        }
    }

    /**
     * Static helper used by the download callback to reach the private openDocument.
     */
    public static void openDocumentOn(TbsActivity instance, String filePath, String fileName){
        instance.openDocument(filePath,fileName);
    }
}
