/*
 * Shows the medal screen: reads a "number" extra from the launching intent to show how many medals
 * were earned, then hosts a single MedalTaskFragment page in a ViewPager.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.ui.fragment.MedalTaskFragment;

public class MedalTaskActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.pointfinish)
    TextView pointTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal_task;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("我的勋章");
        // Calls the no-argument Activity.getIntent(), not the empty getIntent(Intent) override;
        // the earned-count label is set only when the extra is non-empty, e.g. "3" gives 已获得3枚.
        String number = getIntent().getExtras().getString("number");
        if (number.length() > 0) {
            pointTv.setText("已获得" + number + "枚");
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return MedalTaskFragment.getInstance();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
