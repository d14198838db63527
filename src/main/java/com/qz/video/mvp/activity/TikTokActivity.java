/*
 * Shows a swipeable short-video screen whose pages are TikTokFragment1 instances built from intent
 * extras. The type extra picks the layout: "4" gives a single page that also receives userName and
 * has its tab strip hidden, and any other value gives three titled tabs. The passed video list and
 * start position go only to the page matching the type, and every other page starts at 0 with no
 * list.
 */
package com.qz.video.mvp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talteren.network.bean.ShortVideoListBean;
import com.furolive.window.FloatWindowManager;
import com.qz.video.adapter.FragmentAdapter;
import com.qz.video.base.mvp.EmptyActivity;
import com.qz.video.mvp.fragment.TikTokFragment1;
import com.qz.video.utils.WindowStyleUtil;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

public class TikTokActivity extends EmptyActivity {
    private List<Fragment> fragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    String type;
    String userName;
    private ArrayList<ShortVideoListBean> videoList;
    /**
     * Start position handed to whichever page gets the list; 0 when the extra is absent.
     */
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.WindowHelper.dismiss();
        WindowStyleUtil.apply(this);
        setContentView(R.layout.activity_tik_tok);
        position=getIntent().getIntExtra("position",0);
        type = getIntent().getStringExtra("type");
        userName = getIntent().getStringExtra("userName");
        // Null when the extra is absent; it is passed to the fragment unchanged.
        videoList = getIntent().getParcelableArrayListExtra("list");
        initViews();
        if (TextUtils.equals(type, "4")) {
            setupSingleTabPage();
        } else {
            setupThreeTabPages();
        }

    }


    /**
     * A one-item title array keeps the tab layout matched to the single page. INVISIBLE hides the
     * strip but keeps its space in the layout.
     */
    private void setupSingleTabPage() {
        fragments = new ArrayList<>();
        fragments.add(TikTokFragment1.newInstanceWithUserName(type, position, userName,videoList));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        String[] tabs = new String[]{""};
        tabLayout.setViewPager(viewPager, tabs);
        tabLayout.setVisibility(View.INVISIBLE);


    }

    private void setupThreeTabPages() {
        fragments = new ArrayList<>();
        // i is the starting tab: types 1, 2 and 3 map to tabs 0, 1 and 2, and only the page at
        // that index gets the list and position.
        int i = 0;
        if (TextUtils.equals(type, "1")) {
            i = 0;
            fragments.add(TikTokFragment1.newInstance("1",position, videoList));
            fragments.add(TikTokFragment1.newInstance("2",0, null));
            fragments.add(TikTokFragment1.newInstance("3",0, null));
        } else if (TextUtils.equals(type, "2")) {
            i = 1;
            fragments.add(TikTokFragment1.newInstance("1", 0,null));
            fragments.add(TikTokFragment1.newInstance("2",position, videoList));
            fragments.add(TikTokFragment1.newInstance("3", 0,null));

        } else if (TextUtils.equals(type, "3")) {
            i = 2;
            fragments.add(TikTokFragment1.newInstance("1", 0,null));
            fragments.add(TikTokFragment1.newInstance("2", 0,null));
            fragments.add(TikTokFragment1.newInstance("3", position,videoList));
        } else {
            // Any other type adds the three tabs with no list and starts at tab index 1.
            i = 1;
            fragments.add(TikTokFragment1.newInstance("1", 0,null));
            fragments.add(TikTokFragment1.newInstance("2", 0,null));
            fragments.add(TikTokFragment1.newInstance("3", 0,null));
        }

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps all three pages alive while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        String[] tabs = new String[]{getString(R.string.attention), getString(R.string.recommend), getString(R.string.special_area)};
        tabLayout.setViewPager(viewPager, tabs);
        // The starting tab is selected only after the tabs are bound to the pager.
        viewPager.setCurrentItem(i);

    }

    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
