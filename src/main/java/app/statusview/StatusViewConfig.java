/*
 * Process-wide status view settings. They hold layout resources for the loading, error, empty,
 * no-network and no-permission states, plus ids of child views, where -1 means unset. Every static
 * setter writes to the shared instance and returns it, so a chain like
 * setTitleId(a).setEmptyLayout(b) changes that one object. The no-network and no-permission
 * layouts have no setter and can only be assigned directly.
 */
package app.statusview;

import com.normeno.app.crm.platform.R;

public class StatusViewConfig {

    /**
     * A public, mutable static field, so it can be replaced outright. The setters write to
     * whatever object it holds at the moment of the call.
     */
    public static StatusViewConfig instance = new StatusViewConfig();

    public int loadingLayoutRes  = R.layout.platform_status_view_layout_loading;
    public int errorLayoutRes = R.layout.platform_status_view_layout_error;
    public int emptyLayoutRes = R.layout.platform_status_view_layout_empty;
    public int noNetworkLayoutRes = R.layout.platform_status_view_layout_error_no_network;
    public int noPermissionLayoutRes = R.layout.platform_status_view_layout_no_permission;

    public int contentId = -1;
    public int titleId = -1;
    public int buttonId = -1;
    public int imageId = -1;

    public static StatusViewConfig setTitleId(int titleId) {
        instance.titleId = titleId;
        return instance;
    }

    public static StatusViewConfig setEmptyLayout(int emptyLayout) {
        instance.emptyLayoutRes = emptyLayout;
        return instance;
    }

    public static StatusViewConfig setContentId(int contentId) {
        instance.contentId = contentId;
        return instance;
    }

    public static StatusViewConfig setErrorLayout(int errorLayout) {
        instance.errorLayoutRes = errorLayout;
        return instance;
    }

    public static StatusViewConfig setLoadingLayout(int loadingLayout) {
        instance.loadingLayoutRes = loadingLayout;
        return instance;
    }

    public static StatusViewConfig setButtonId(int buttonId) {
        instance.buttonId = buttonId;
        return instance;
    }

    public static StatusViewConfig setImageId(int imageId) {
        instance.imageId = imageId;
        return instance;
    }
}
