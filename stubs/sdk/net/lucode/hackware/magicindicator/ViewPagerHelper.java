// Replacement for the MagicIndicator tab library (not served anywhere reachable), written from the app's calls:
// keeps the indicator in step with the pager.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) { indicator.onPageSelected(position); }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        indicator.onPageScrolled(pager.getCurrentItem(), 0, 0);
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
