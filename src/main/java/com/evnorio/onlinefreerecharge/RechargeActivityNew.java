/*
 * Builds a tabbed recharge screen. Tab titles are chosen from settings flags, passed to
 * RechargePagerAdapter for the pages, and drawn by a MagicIndicator bound to the same ViewPager.
 * Because one title list drives both the adapter and the indicator, tab N and page N stay aligned.
 * setUpPager must run after setContentView, and initMagicIndicator3 after pager is assigned,
 * because the title click handlers and the ViewPagerHelper binding use the pager field.
 */
package com.evnorio.onlinefreerecharge;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.evnorio.onlinefreerecharge.Adapter.RechargePagerAdapter;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class RechargeActivityNew extends BaseActivity {
    private RechargePagerAdapter mRechargePagerAdapter;
    private ViewPager pager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.txtRecharge));

        setUpPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpPager() {
        List<String> arrayList = new ArrayList<String>();
        try {
            // A tab is added only when its flag is non-empty and equals "1" ignoring case, in
            // fixed order: mobile recharge, then wallet transfer. If both flags are off, the list
            // is empty; if reading settings throws, the catch adds the mobile recharge title.
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMobile_recharge_show()) && UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMobile_recharge_show().equalsIgnoreCase("1"))
                arrayList.add("Mobile Recharge");
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getPaytm_enable()) && UserInfoManager.getInstance().getUserInfo().getSettingsModel().getPaytm_enable().equalsIgnoreCase("1"))
                arrayList.add("Paytm Transfer");
        } catch (Exception e) {
            e.printStackTrace();
            arrayList.add("Mobile Recharge");
        }
        mRechargePagerAdapter = new RechargePagerAdapter(getSupportFragmentManager(), arrayList);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(mRechargePagerAdapter);
        // Sets the offscreen limit to the page count so every page stays alive and switching tabs
        // does not recreate them.
        pager.setOffscreenPageLimit(mRechargePagerAdapter.getCount());
        // These methods are empty; the indicator follows the pager through ViewPagerHelper.bind
        // instead.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initMagicIndicator3(arrayList);

    }

    private void initMagicIndicator3(final List<String> mDataList) {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator3);
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list yields zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#99000000"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                // Tapping title N moves the pager to page N.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill fills the navigator height minus a 1dp border at top and bottom, with a
                // radius of half its height for round ends. Example: a 40px navigator on a
                // 3px-per-dp screen gives a 34px line with radius 17, offset 3px.
                float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#1c6c00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, pager);
    }
}
