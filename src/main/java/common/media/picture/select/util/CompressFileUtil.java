package common.media.picture.select.util;

import java.io.File;

import lib.utils.AppContext;

/** The folder that compressed pictures are written to, in the app's cache. */
public class CompressFileUtil {

    public static File getCompressTempDir() {
        File dir = new File(AppContext.getContext().getCacheDir(), "compress");
        dir.mkdirs();
        return dir;
    }

    public static void clearCompressTempDir() {
        File[] files = getCompressTempDir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
