// Stand-in for Umeng Share (com.umeng.socialize), which no registry serves: hands the content to
// the WeChat client with a send intent, and reports the outcome to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        text = web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl();
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        // Sends a plain ACTION_SEND intent to the WeChat package and reports success as soon as
        // the activity starts, whereas Umeng Share goes through the WeChat SDK and reports the
        // outcome WeChat returns.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(UMShareAPI.WECHAT_PACKAGE)
                .setType(image == null ? "text/plain" : "image/*")
                .putExtra("share_target", String.valueOf(platform));
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (image != null && image.source instanceof File) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((File) image.source));
        }
        if (platform == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException("no client for " + platform));
            }
            return;
        }
        activity.startActivity(intent);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
