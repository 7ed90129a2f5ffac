/*
 * Supplies ViewPager pages from a list of titles. A title equal to "Mobile Recharge" in any case
 * maps to a RechargeMobileFragment, and any other title maps to a RechargePaytmFragment. Each
 * fragment kind is created on first request, and the same instance is returned after that.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.evnorio.onlinefreerecharge.Fragments.RechargeMobileFragment;
import com.evnorio.onlinefreerecharge.Fragments.RechargePaytmFragment;

import java.util.ArrayList;
import java.util.List;

public class RechargePagerAdapter extends FragmentPagerAdapter {

    private int mFragmentCount = 0;
    List<String> mDataList = new ArrayList<String>();
    private RechargePaytmFragment paytmFragment;
    private RechargeMobileFragment mobileFragment;

    public RechargePagerAdapter(FragmentManager fragmentManager, List<String> list) {
        super(fragmentManager);
        this.mDataList = list;
        // The page count is fixed here from the list size. A null list throws, and later changes
        // to the list do not change the count.
        mFragmentCount = list.size();
    }

    @Override
    public Fragment getItem(int position) {
        String data = mDataList.get(position);
        if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase("Mobile Recharge")) {
            if (mobileFragment == null) {
                mobileFragment = new RechargeMobileFragment();
            }
            return mobileFragment;
        } else {
            if (paytmFragment == null) {
                paytmFragment = new RechargePaytmFragment();
            }
            return paytmFragment;
        }
    }

    @Override
    public int getCount() {
        return mFragmentCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the list, so each tab shows the same string that chose its
        // fragment.
        return mDataList.get(position);
    }

}
