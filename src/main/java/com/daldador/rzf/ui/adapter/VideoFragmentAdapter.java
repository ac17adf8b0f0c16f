package com.daldador.rzf.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages of the lesson and download screens: the fragments and their tab titles are set after
 * construction (setDatas, setTitles), in the same order.
 */
public class VideoFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mDatas = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public VideoFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDatas(List<Fragment> datas) {
        mDatas = datas == null ? new ArrayList<Fragment>() : datas;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        mTitles = titles == null ? new ArrayList<String>() : titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
