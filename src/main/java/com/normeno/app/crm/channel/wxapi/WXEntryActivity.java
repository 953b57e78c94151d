/*
 * Receives the WeChat SDK's callback after a share and passes the outcome to whoever started it.
 * onCreate hands the launching intent to the shared API object, which calls back onReq or onResp
 * on this activity. onResp maps the response code to one method of the static shareListener, shows
 * a toast, and finishes. The API object and listener are static, so callers must call
 * setShareListener before sharing.
 */
package com.normeno.app.crm.channel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.utils.AppContext;
import lib.utils.ToastUtils;

/**
 * 微信接入
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    // APP_SECRET 微信AppicationID的平台申请密钥
    public static final String WX_SECRET = "YOUR_WX_SECRET";

    public static IWXAPI wxApi;

    public Bundle shareExtras;

    /**
     * Creates the API object only on the first call, using the application context, but calls
     * registerApp again on every call.
     */
    public static IWXAPI getIWXAPI() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), WX_APP_ID, true);
        }
        wxApi.registerApp(WX_APP_ID);
        return wxApi;
    }

    // 分享成功或失败之后返回给分享页面数据的监听器
    public static ShareListener shareListener ;

    // 分享返回信息监听器
    public interface ShareListener {
        /**
         * Receives this activity's intent extras, not data from the response; they may be null.
         */
        void onSuccess(Bundle data);
        void onFailure();
        void cancel();
    }
    /**
     * The listener is not cleared after a result, so later responses also reach it until it is
     * replaced.
     */
    public static void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收微信返回的信息
        getIWXAPI().handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests are not processed; the activity just closes.
     */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // ERR_OK calls onSuccess and ERR_USER_CANCEL calls cancel. Any other code, such as a
        // denial, calls onFailure. The toast shows even when no listener is set.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                shareExtras = getIntent().getExtras();
                if (null != shareListener){
                    shareListener.onSuccess(shareExtras);
                }
                ToastUtils.show("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消
                if (null != shareListener){
                    shareListener.cancel();
                }
                ToastUtils.show("用户取消");
                break;
            default:
                if (null != shareListener){
                    shareListener.onFailure();
                }
                ToastUtils.show("分享失败");
                break;
        }
        // Runs for every code, so the activity never stays open after delivering a result.
        finish();
    }

}
