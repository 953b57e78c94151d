/*
 * Returns a Glide RequestManager for a context and initializes Glide with the application context
 * on the first call.
 */
package app.common.util2;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class InstanceProvider {

    public static Glide instance = null;

    /**
     * 首次调用时初始化 Glide，返回对应的 RequestManager
     */
    public static RequestManager getInstance(
        Context ctx) {
        // Both branches return Glide.with(ctx); the cached instance only marks that initialization
        // has run.
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = Glide.get(ctx.getApplicationContext());
                    return Glide.with(ctx);
                }
            }
        }
        return Glide.with(ctx);
    }
}
