package app.net.cache;

import java.io.File;

import lib.utils.AppContext;
import okhttp3.Cache;

/**
 * The HTTP cache of the API client: 10 MB under cacheDir/api-cache.
 */
public class ApiCacheProvider {

    public static Cache get() {
        return new Cache(new File(AppContext.getContext().getCacheDir(), "api-cache"), 10 * 1024 * 1024L);
    }
}
