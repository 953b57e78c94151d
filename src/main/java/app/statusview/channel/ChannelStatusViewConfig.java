/*
 * Settings for the channel status views, kept in a singleton separate from StatusViewConfig. The
 * defaults are the _for_channel variants of the loading, error, empty, no-network and
 * no-permission layouts. Child view ids start at -1, meaning unset. Each static setter writes to
 * this shared instance and returns it, so calls can be chained, and changing one config leaves the
 * other untouched. The no-network and no-permission layouts can only be assigned directly.
 */
package app.statusview.channel;

import com.normeno.app.crm.platform.R;

public class ChannelStatusViewConfig {

    /**
     * A public, mutable static field. The setters write to whatever object it holds at the moment
     * of the call.
     */
    public static ChannelStatusViewConfig instance = new ChannelStatusViewConfig();

    public int loadingLayoutRes  = R.layout.platform_status_view_layout_loading_for_channel;
    public int errorLayoutRes = R.layout.platform_status_view_layout_error_for_channel;
    public int emptyLayoutRes = R.layout.platform_status_view_layout_empty_for_channel;
    public int noNetworkLayoutRes = R.layout.platform_status_view_layout_error_no_network_for_channel;
    public int noPermissionLayoutRes = R.layout.platform_status_view_layout_no_permission_for_channel;

    public int contentId = -1;
    public int titleId = -1;
    public int buttonId = -1;
    public int imageId = -1;

    public static ChannelStatusViewConfig setTitleId(int titleId) {
        instance.titleId = titleId;
        return instance;
    }

    public static ChannelStatusViewConfig setEmptyLayout(int emptyLayout) {
        instance.emptyLayoutRes = emptyLayout;
        return instance;
    }

    public static ChannelStatusViewConfig setContentId(int contentId) {
        instance.contentId = contentId;
        return instance;
    }

    public static ChannelStatusViewConfig setErrorLayout(int errorLayout) {
        instance.errorLayoutRes = errorLayout;
        return instance;
    }

    public static ChannelStatusViewConfig setLoadingLayout(int loadingLayout) {
        instance.loadingLayoutRes = loadingLayout;
        return instance;
    }

    public static ChannelStatusViewConfig setButtonId(int buttonId) {
        instance.buttonId = buttonId;
        return instance;
    }

    public static ChannelStatusViewConfig setImageId(int imageId) {
        instance.imageId = imageId;
        return instance;
    }
    
}
