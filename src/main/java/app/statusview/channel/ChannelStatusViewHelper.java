/*
 * Wraps content in the channel variant of StatusViewLayout, the class from the channel statusview
 * package, so the channel status screens can replace it. The steps match StatusViewHelper: fill
 * the parent, add the content, then call initContentView, in that order. The Activity overloads
 * also set the wrapper as the activity's content view. The Fragment overloads only return it, and
 * the caller must attach it, for example from onCreateView.
 */
package app.statusview.channel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.lannetia.common.widget.statusview.channel.StatusViewLayout;

public class ChannelStatusViewHelper {

    public static StatusViewLayout attach(Activity activity, @LayoutRes int layout) {
        StatusViewLayout statusViewLayout = new StatusViewLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusViewLayout.setLayoutParams(layoutParams);
        // Inflating with the wrapper as parent but attachToRoot false keeps the layout's own
        // layout params. The explicit addView then adds the view once.
        View itemView = LayoutInflater.from(activity).inflate(layout, statusViewLayout, false);
        statusViewLayout.addView(itemView);
        statusViewLayout.initContentView();
        activity.setContentView(statusViewLayout);
        return statusViewLayout;
    }

    /**
     * The view must not already have a parent, or addView throws IllegalStateException.
     */
    public static StatusViewLayout attach(Activity activity, View view) {
        StatusViewLayout statusViewLayout = new StatusViewLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusViewLayout.setLayoutParams(layoutParams);
        statusViewLayout.addView(view);
        statusViewLayout.initContentView();
        activity.setContentView(statusViewLayout);
        return statusViewLayout;
    }

    public static StatusViewLayout attach(Fragment fragment, @LayoutRes int layout) {
        // getContext() is null until the fragment is attached, so call this from onCreateView or
        // later.
        StatusViewLayout statusViewLayout = new StatusViewLayout(fragment.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusViewLayout.setLayoutParams(layoutParams);
        View itemView = LayoutInflater.from(fragment.getContext()).inflate(layout, statusViewLayout, false);
        statusViewLayout.addView(itemView);
        statusViewLayout.initContentView();
        return statusViewLayout;
    }

    /**
     * The view must have no parent yet. The wrapper is returned without being attached anywhere.
     */
    public static StatusViewLayout attach(Fragment fragment, View view) {
        StatusViewLayout statusViewLayout = new StatusViewLayout(fragment.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statusViewLayout.setLayoutParams(layoutParams);
        statusViewLayout.addView(view);
        statusViewLayout.initContentView();
        return statusViewLayout;
    }
}
