/*
 * Hosts two course-list pages under a sliding tab bar, one page per title in mTitles.
 * startActivity puts the type into the intent extras, and getIntent reads it back before initView
 * runs. initView builds one CourseListFragment per title and gives the fragments and titles to a
 * BaseFragmentAdapter on the ViewPager. It then links the tab layout to that pager.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.ui.base.BaseFragmentAdapter;
import com.daldador.rzf.ui.fragment.CourseListFragment;

import java.util.ArrayList;

public class AllCourseListActivity extends BaseActivity {

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "热门课程", "最新课程"
    };
    /**
     * Stays 0 when the activity starts without extras or without a "type" key.
     */
    private int type;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, AllCourseListActivity.class);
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
    protected void initView() {
        setToolBarTitle("全部课程");
        for (int i = 0; i < mTitles.length; i++) {
            // Each fragment gets the same type plus its tab index offset by 100, so the first tab
            // passes 100 and the second passes 101.
            mFragments.add(CourseListFragment.getInstance(type,i + 100));
        }
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

}
