// Stand-in for PagerBottomTabStrip 2.3.0X (me.majiajie.pagerbottomtabstrip, not served by any
// registry): told when another tab becomes the selected one. An abstract class, as the app
// subclasses it (object : SimpleTabItemSelectedListener()).
package me.majiajie.pagerbottomtabstrip.listener;

public abstract class SimpleTabItemSelectedListener {
    /**
     * @param index the tab now selected
     * @param old   the tab selected before
     */
    public abstract void onSelected(int index, int old);
}
