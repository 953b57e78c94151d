/*
 * Saves the logged-in user as JSON in UserPrefs under one key, and reads it back to check login
 * state.
 */
package app.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.util2.UserPrefs
import com.normeno.app.crm.channel.bean.UserInfoBean

object LoginInfoManager {

    private var TAG="LoginInfo"
    //保存用户登录信息
    fun saveUserInfo(bean: UserInfoBean?) {
        if (bean==null){
            // An empty string is stored for null, which getUserInfo treats the same as no saved
            // user.
            UserPrefs.putString(TAG,  "")
        }else{
            UserPrefs.putString(TAG, JsonUtils.toJson(bean))
        }
    }

    fun isLoggedIn():Boolean{
        // Login depends only on the token being non-empty, so a saved bean without a token counts
        // as logged out.
        return  !(getUserInfo() .token.isNullOrEmpty())
    }

    fun getUserInfo():UserInfoBean{
        val userLoginInfo = UserPrefs.getString(TAG, "")
        return  if (userLoginInfo.isEmpty()){
            UserInfoBean()
        }else{
            JsonUtils.fromJson(userLoginInfo,UserInfoBean::class.java)
        }
    }

    fun navigateToLogin(activity: Activity?) {
        // The saved user is cleared even when activity is null and no login screen opens.
        UserPrefs.remove(TAG)
        val uri=Uri.parse("bschannel://crm.example/login/home")
        // The login screen is opened through a deep link with ACTION_VIEW.
        activity?.startActivity(Intent(Intent.ACTION_VIEW,uri))
    }
}
