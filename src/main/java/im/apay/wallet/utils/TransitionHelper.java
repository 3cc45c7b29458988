/*
 * Builds the shared-element array for an activity transition. It adds the status bar background if
 * asked and the navigation bar background, skipping any that is absent, then the caller's extra
 * pairs. Each bar is paired with its own transition name so the system bars take part in the
 * transition.
 */
package im.apay.wallet.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionHelper {

    /**
     * @param includeStatusBar    是否加入状态栏
     * @param extraSharedElements 额外的共享元素，单个null时忽略
     */
    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity,
                                                                        boolean includeStatusBar,
                                                                        Pair... extraSharedElements) {
        // The system bar background views live in the window's decor view, so both lookups start
        // there.
        View decor = activity.getWindow().getDecorView();
        //获取状态栏
        View statusBar = null;
        if (includeStatusBar) {
            // findViewById returns null when the window has no such view; the helper then leaves
            // it out.
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        //获取导航栏
        View navigationBar = decor.findViewById(android.R.id.navigationBarBackground);
        List participants = new ArrayList<>(3);
        //操作参与者的公共方法
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navigationBar, participants);

        // A call passing a single null, e.g. (Pair) null, arrives as an array holding one null and
        // adds nothing; no extras gives an empty array, which also adds nothing.
        if (extraSharedElements != null && !(extraSharedElements.length == 1 && extraSharedElements[0] == null)) {
            participants.addAll(Arrays.asList(extraSharedElements));
        }

        // The array is sized to the list: both bars found plus one extra pair gives a length of 3.
        return (Pair<View, String>[]) participants.toArray(new Pair[participants.size()]);

    }


    /**
     * 将transitionName与transitionView加入到 动画的列表中
     *
     * @param view         为空时忽略
     * @param participants
     */
    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> participants) {
        if (view == null) {
            return;
        }
        // Below Lollipop a view has no transition name, so bars are never added and only the extra
        // pairs are returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            participants.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
