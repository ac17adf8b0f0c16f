/*
 * Hosts a single daily-task page and turns the page's task choices into navigation. initView
 * installs a one-page adapter whose only fragment gets a listener. Choices 0 to 2 return a result
 * intent carrying a "page" extra to the caller and close this screen. Choice 3 opens the Hi币
 * exchange screen and keeps this one open. The back icon hides the keyboard before finishing.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.rzf.ui.fragment.EveryDayTaskFragment;

public class EveryDayTaskActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_every_day_task;
    }

    @Override
    protected void initView() {
        setToolBarTitle("每日任务");

        // getCount returns 1, so the pager only asks getItem for position 0. The listener is
        // attached here, at creation, so any fragment instance the pager builds also gets it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                EveryDayTaskFragment fragment = EveryDayTaskFragment.getInstance();
                fragment.setOnListener(new EveryDayTaskFragment.OnListener() {
                    @Override
                    public void OnListener(int i) {
                        LogUtils.v("TAG", "123");
                        // This intent is only handed to setResult and never started, so it acts as
                        // a carrier for the "page" extra; for example, choice 1 returns result
                        // code 1 with page "11".
                        Intent intent = new Intent(EveryDayTaskActivity.this, MainActivity.class);
                        // Values other than 0 to 3 match no case and do nothing.
                        switch (i) {
                            case 0:
                                intent.putExtra("page", "10");
                                setResult(1, intent);
                                finish();

                                break;
                            case 1:
                                intent.putExtra("page", "11");
                                setResult(1, intent);
                                finish();

                                break;
                            case 2:
                                intent.putExtra("page", "12");

                                setResult(1, intent);
                                finish();
                                break;
                            // Unlike the other cases this sets no result and does not finish, so
                            // the user comes back here from the exchange screen.
                            case 3:

                                //兑换Hi币
                                EveryDayTaskActivity.this.startActivity(MyHiMoneyActivity.class);

                                break;
                        }
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showBack() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
    }

}
