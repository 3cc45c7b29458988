// Stand-in for Fragmentation (fragmentationx 1.0.x, not served by any registry): what SupportActivity and
// SupportFragment expect of the fragments they manage, and the launch modes of start().
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Always adds a new instance. */
    int STANDARD = 0;
    /** Does nothing if the top fragment is already of the target's class. */
    int SINGLETOP = 1;
    /** Pops back to an existing instance of the target's class instead of adding a new one. */
    int SINGLETASK = 2;

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    boolean onBackPressedSupport();
}
