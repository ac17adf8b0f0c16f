/*
 * Shows the task lobby: a header with avatar, nickname, VIP badge and Hi-coin balance above a
 * two-page ViewPager holding the daily task fragment and the medal task fragment. initData asks
 * the presenter for the account and the balance, and the presenter answers through getAccount and
 * showHiBi. The custom tab headers and the pager are kept in step both ways. Tapping a header
 * styles it and moves the pager, and swiping the pager applies the same styling through
 * onPageSelected.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.contract.TaskLobbyContract;
import com.daldador.rzf.mvp.presenter.TaskLobbyPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.ui.fragment.EveryDayTaskFragment;
import com.daldador.rzf.ui.fragment.MedalTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskLobbyActivity extends BaseMvpActivity<TaskLobbyPresenter> implements TaskLobbyContract.View,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.task_lobby_money)
    TextView money;
    @BindView(R.id.task_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.task_tab_one_ico)
    ImageView tabOneIco;
    @BindView(R.id.task_tab_two_ico)
    ImageView tabTwoIco;
    @BindView(R.id.task_tab_one_title)
    TextView tabOneTitle;
    @BindView(R.id.task_tab_two_title)
    TextView tabTwoTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Pages of the pager in tab order: index 0 is the daily task page and index 1 the medal task
     * page, matching task_tab_one and task_tab_two.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.task_lobby_name)
    TextView userName;
    @BindView(R.id.vip_ico)
    ImageView vipIco;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_lobby;
    }

    @Override
    protected TaskLobbyPresenter createPresenter() {
        return new TaskLobbyPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setHeightAndPadding(this, mToolbar);
        // For non-VIP users the badge is INVISIBLE rather than GONE, so it still holds its space
        // in the header.
        if (UserPrefManager.isVip()) {
            vipIco.setVisibility(View.VISIBLE);
        } else {
            vipIco.setVisibility(View.INVISIBLE);
        }
        listFragment.add(EveryDayTaskFragment.getInstance());
        listFragment.add(MedalTaskFragment.getInstance());
        viewPager.setAdapter(new viewPageAdapter(getSupportFragmentManager(), listFragment));
    }


    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void initData() {
        mPresenter.getAccount();
        mPresenter.getMyHiBi();
    }

    @OnClick({R.id.iv_task_back, R.id.task_tab_one, R.id.task_tab_two, R.id.toolbar_task_subtitle})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_task_back:
                finish();
                break;
            case R.id.task_tab_one:
                // Styling is applied at once; setCurrentItem then also fires onPageSelected, which
                // applies the same styling again without harm.
                tabOneClik();
                viewPager.setCurrentItem(0);
                break;
            case R.id.task_tab_two:
                tabTwoClik();
                viewPager.setCurrentItem(1);
                break;
            case R.id.toolbar_task_subtitle:
                startActivity(HiMoneyRecordActivity.class);
                break;
        }
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showHiBi(MyHiBi bi) {
        // The balance text is the number followed by the "Hi币" suffix; for example, 20 becomes
        // "20Hi币".
        money.setText(bi.getNumber() + "Hi币");
    }

    @Override
    public void getAccount(MyUserInfoEntity entity) {
        GlideUtils.loadCircleImage(this, headImage, entity.getHeadimgurl(), R.drawable.bg_placeholder_circle);
        userName.setText(entity.getNickname());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 restyle the tabs, which matches the two pages the adapter holds.
        switch (position) {
            case 0:
                tabOneClik();
                break;
            case 1:
                tabTwoClik();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages straight from the shared list, so the page count is the size of that list.
     */
    private class viewPageAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public viewPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * The first tab gets its title in colorFFFFFFFF with its icon shown, while the second tab gets
     * colorFF666666 with its icon removed via GONE; tabTwoClik applies the mirror image.
     */
    public void tabOneClik() {
        tabOneTitle.setTextColor(getResources().getColor(R.color.colorFFFFFFFF));
        tabOneIco.setVisibility(View.VISIBLE);
        tabTwoTitle.setTextColor(getResources().getColor(R.color.colorFF666666));
        tabTwoIco.setVisibility(View.GONE);
    }

    public void tabTwoClik() {
        tabOneTitle.setTextColor(getResources().getColor(R.color.colorFF666666));
        tabOneIco.setVisibility(View.GONE);
        tabTwoTitle.setTextColor(getResources().getColor(R.color.colorFFFFFFFF));
        tabTwoIco.setVisibility(View.VISIBLE);
    }
}
