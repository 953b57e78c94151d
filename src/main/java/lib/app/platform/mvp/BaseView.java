package lib.app.platform.mvp;

import android.os.Bundle;

import com.lib.utilslibrary.base.IBaseView;

/**
 * The view contract of an MVP activity: the common view plus opening other activities.
 */
public interface BaseView extends IBaseView {

    void startNewActivity(Class<?> activityClass);

    void startNewActivity(Class<?> activityClass, Bundle options);

    void startNewActivityForResult(Class<?> activityClass, Bundle options, int requestCode);
}
