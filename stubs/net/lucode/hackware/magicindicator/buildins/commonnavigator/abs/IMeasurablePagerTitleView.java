// Stand-in for MagicIndicator 1.7.0 (not served by any registry): a title that can report where its
// content (the text) lies inside it, used by LinePagerIndicator.MODE_WRAP_CONTENT.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
