// Replacement for the MagicIndicator tab library (not served anywhere reachable), written from the app's calls:
// a title view (a View) that shows whether its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void setSelected(boolean selected);
}
