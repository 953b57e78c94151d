// Stand-in for Umeng Push's UmengNotifyClickActivity (com.umeng.message): the served push 6.0.1
// fails bytecode verification under Robolectric. A vendor channel starts this activity with the
// push in the intent; it hands that intent to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
