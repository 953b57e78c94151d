// Stand-in for Fragmentation's (me.yokeyword:fragmentation) SupportFragment: visibility callbacks,
// lazy init and start/pop within the fragment's own container.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    /**
     * Visibility follows only this fragment's resume, pause and hidden changes; the real library
     * also checks whether the parent fragment is visible.
     */
    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Shows toFragment in this fragment's container, on the back stack. */
    public void start(ISupportFragment toFragment) {
        // Hides this fragment and adds the new one with no transition animations or launch modes,
        // unlike the real library.
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), (Fragment) toFragment)
                .addToBackStack(toFragment.getClass().getName())
                .commit();
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment f = (Fragment) toFragment;
        Bundle args = f.getArguments() == null ? new Bundle() : f.getArguments();
        args.putInt("fragmentation_arg_request_code", requestCode);
        f.setArguments(args);
        start(toFragment);
    }

    /** Replaces this fragment with toFragment. */
    public void startWithPop(ISupportFragment toFragment) {
        getParentFragmentManager().popBackStack();
        getParentFragmentManager().beginTransaction()
                .add(getId(), (Fragment) toFragment)
                .addToBackStack(toFragment.getClass().getName())
                .commit();
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Pops the back stack down to the entry of targetClass (and that entry too when inclusive). */
    public void popTo(Class<?> targetClass, boolean includeTarget) {
        getParentFragmentManager().popBackStack(targetClass.getName(),
                includeTarget ? androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** Keeps the result in the arguments, under the request code startForResult stored there. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // Nothing reads this back: the real library calls onFragmentResult on the starting
        // fragment after the pop, which this stub never does.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt("fragmentation_arg_result_code", resultCode);
        args.putBundle("fragmentation_arg_result_data", bundle);
        if (!isStateSaved()) {
            setArguments(args);
        }
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
