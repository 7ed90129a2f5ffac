/*
 * Hosts a two-tab pager with a PagerSlidingTabStrip as its tab header. The first tab, "HOT DEALS",
 * shows FeaturedOffersFragment and the second, "YOUR LIST", shows OnGoingListFragment.
 * onCreateView finds the pager and the strip, and onViewCreated wires them together. The pager
 * uses the child fragment manager, so the page fragments are nested under this fragment.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnorio.onlinefreerecharge.R;
import com.astuetz.PagerSlidingTabStrip;

public class HomeFragment extends Fragment {

    ViewPager vpPager;
    PagerSlidingTabStrip strip;
    /**
     * Never changed in this class, so the pager always opens on the first tab.
     */
    private int mTabShown = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        vpPager = (ViewPager) v.findViewById(R.id.vpPager);
        strip = (PagerSlidingTabStrip) v.findViewById(R.id.detail_tab_pager_strip);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        vpPager.setAdapter(myPagerAdapter);
        vpPager.setCurrentItem(mTabShown);
        // A limit of 3 exceeds the two pages, so both pages stay alive once created.
        vpPager.setOffscreenPageLimit(3);

        strip.setShouldExpand(true);
        strip.setViewPager(vpPager);
        vpPager.setAdapter(myPagerAdapter);
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * getPageTitle indexes arr directly, so NUM_ITEMS must not exceed arr's length; a count of
         * 3 would throw ArrayIndexOutOfBoundsException for position 2.
         */
        private static int NUM_ITEMS = 2;
        String[] arr = {"HOT DEALS", "YOUR LIST"};

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so
            // each tab is created once; positions outside 0 and 1 return null.
            switch (position) {
                case 0:
                    return new FeaturedOffersFragment();
                case 1:
                    return new OnGoingListFragment();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arr[position];
        }
    }
}
