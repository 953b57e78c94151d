/*
 * Dialog enter animation that plays three animators together on the dialog view: X and Y scale
 * grow from 0.8 to 1 while alpha goes from 0 to 1.
 */
package platform.core.anim.enter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/** Dialog comes in: grows from 80% and fades in. */
public class DialogEnterAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
