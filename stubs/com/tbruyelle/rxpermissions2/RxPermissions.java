// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2; not served). It shows no system
// dialog: each permission is answered from the activity's grant state (checkSelfPermission), which
// under Robolectric is what ShadowApplication.grantPermissions / denyPermissions set.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One Permission per name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).map(name -> {
            boolean granted = ActivityCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            return new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
        });
    }

    /** true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).all(p -> p.granted).toObservable();
    }
}
