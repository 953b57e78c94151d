/*
 * Dialog exit animation that plays three animators together on the dialog view: X and Y scale
 * shrink from 1 to 0.8 while alpha goes from 1 to 0.
 */
package platform.core.anim.exit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/** Dialog goes out: shrinks to 80% and fades out. */
public class DialogExitAnimation extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
    }
}
