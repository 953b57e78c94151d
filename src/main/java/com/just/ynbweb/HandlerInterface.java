/*
 * Lists the native operations that the page's JS handlers invoke on the holder passed to
 * YNBWeb.addJsInterFaceHolder. Methods taking a YNBJsCallBack answer later through it; the others
 * return a value at once or only act.
 */
package com.just.ynbweb;

import com.just.ynbweb.bean.AppInfo;
import com.just.ynbweb.bean.ShareMsgBean;
import com.just.ynbweb.bean.UserInfo;

import java.util.ArrayList;

/** What the page may ask of the native side; one method per JS handler. */
public interface HandlerInterface {
    /**
     * source is passed on as the page sent it; the result reaches the page only through callBack.
     */
    void chooseImage(String source, YNBJsCallBack callBack);

    DeviceInfo getDeviceInfo();

    AppInfo getAppInfo();

    UserInfo getCurrentUserInfo();

    void closeWebView();

    void setNavRightButton(String code, String text, String base64);

    void savePhotoToAlbums(String photo, YNBJsCallBack callBack);

    void uploadImage(ArrayList<String> photoUrls, YNBJsCallBack callBack);

    void setTitle(String title);

    void resetNavRightButton();

    void getLocation(YNBJsCallBack callBack);

    void multipleChooseImage(String source, int count, YNBJsCallBack callBack);

    void openWebView(String url, boolean isClose);

    void shareForWeChat(String type, String id, ShareMsgBean.MediaMessage media, YNBJsCallBack callBack);
}
