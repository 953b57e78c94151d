package app.common.base.mvp;

import android.app.Activity;
import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The view contract of an MVP fragment: the activity contract plus fragment navigation.
 */
public interface BaseView extends lib.app.platform.mvp.BaseView {

    Activity getHostActivity();

    boolean isActive();

    void startFragment(SupportFragment fragment);

    void startFragmentWithPop(SupportFragment fragment);

    void startFragmentForResult(SupportFragment fragment, int requestCode);

    void startActivityAndFinish(Class<?> activityClass, boolean finish);

    void startPageWithBundle(int page, Bundle bundle);
}
