package common.utils.platform.tools;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtils {

    public static void loadImage(Activity activity, ImageView view, String url) {
        Glide.with(activity).load(url).into(view);
    }
}
