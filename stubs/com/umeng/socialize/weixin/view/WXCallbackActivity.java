// Stand-in for Umeng Share (com.umeng.socialize), which no registry serves: the activity WeChat
// returns to after a share; it has nothing to hand on here, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
