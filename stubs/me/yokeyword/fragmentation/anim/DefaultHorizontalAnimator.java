// Stand-in for Fragmentation (fragmentationx 1.0.x, not served by any registry): the horizontal slide
// animator. The library's slide animations are resources of its own, which this stand-in does not
// carry, so its transactions run without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
