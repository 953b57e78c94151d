// Stand-in for Fragmentation's (me.yokeyword:fragmentation) DefaultVerticalAnimator (no animation here).
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {

    public DefaultVerticalAnimator() {
        super(0, 0, 0, 0);
    }
}
