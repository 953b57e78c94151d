/*
 * Declares an activity that inherits its WeChat callback handling from WXCallbackActivity
 * unchanged.
 */
package com.normeno.app.crm.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {
}
