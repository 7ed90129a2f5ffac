// Replacement for the MagicIndicator tab library (not served anywhere reachable), written from the app's calls:
// an indicator view that follows the titles as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;
import java.util.List;

public interface IPagerIndicator {
    void setTitles(List<View> titles);
    void onPageScrolled(int position, float positionOffset);
}
