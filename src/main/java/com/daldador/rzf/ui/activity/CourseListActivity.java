/*
 * Shows a paged course list under a tab strip, one page per tab title, for a list type passed in
 * the launch intent. startActivity puts the type in the extras and getIntent reads it back.
 * initView then builds one CourseListFragment per title and wires the pager to the tab strip, so
 * it depends on the type having been read first.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.ui.base.BaseFragmentAdapter;
import com.daldador.rzf.ui.fragment.CourseListFragment;

import java.util.ArrayList;

public class CourseListActivity extends BaseActivity {
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles; their count sets how many pages initView creates.
     */
    private final String[] mTitles = {
            "热门课程", "最新课程"
    };
    /**
     * List type from the launch extras; it stays 0 when the intent carries no extras.
     */
    private int type;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, CourseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("视频列表");
        // Type 2 hides the tab strip and replaces the toolbar title set just above; both pages are
        // still created.
        if (type == 2) {
            mTabLayout.setVisibility(View.GONE);
            setToolBarTitle("精品课程");
        }
        for (int i = 0; i < mTitles.length; i++) {
            // Each page gets the shared type plus a 1-based page index, so the two titles map to
            // pages 1 and 2.
            mFragments.add(CourseListFragment.getInstance(type, i + 1));
        }
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {

    }
}
