/*
 * Shows a study-time leaderboard in two variants, chosen by type 1 or 2, with the current user's
 * own entry drawn above the list. getRankList compares the current time in seconds with an expiry
 * cached per type in SPUtils, sets is_update to 1 once that time has passed, shows a loading
 * dialog and asks the presenter for the list. The presenter answers through showRankList. It
 * caches the user's own entry as Gson JSON and the new expiry under keys suffixed with type, fills
 * the adapter and draws the header through setMyRank. The adapter is created in initView, so it
 * must exist before any result arrives.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.RankBean;
import com.daldador.rzf.mvp.contract.RankContract;
import com.daldador.rzf.mvp.presenter.RankPresenter;
import com.daldador.rzf.ui.adapter.RankAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RankActivity extends BaseMvpActivity<RankPresenter> implements RankContract.View,View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView tvBack;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.sw_week)
    TextView swWeek;
    @BindView(R.id.sw_month)
    TextView swMonth;
    @BindView(R.id.ly_switch)
    LinearLayout lySwitch;
    @BindView(R.id.recycler_view)
    RecyclerView rvRank;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_studytime)
    TextView tvStudyTime;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.iv_rankicon)
    ImageView ivRank;
    @BindView(R.id.tv_vip)
    TextView tvVip;


    private RankAdapter adapter;
    /**
     * Selects the list variant and the SPUtils key suffix. Value 1 goes with the swWeek highlight
     * and value 2 with swMonth, as set in onClick.
     */
    private int type = 1;
    /**
     * Recomputed by getRankList before every request, so the value set here only matters until the
     * first call.
     */
    private int is_update = 1;  //0是否更新榜单 1:检测更新 0：读取缓存

    /**
     * Only the initial backing list for the adapter; showRankList later swaps in server lists
     * through setNewData.
     */
    private List<RankBean.RanklistBean> list = new ArrayList<>();

    @Override
    public void showRankList(RankBean resultData) {
        LogUtils.v("RankActivity time" + resultData.getExpire_time() + " : " + new Date().getTime());
        // The cached entry is overwritten only when the server sends one, so a response without it
        // keeps the last entry stored for this type.
        if (resultData.getMy() != null) {
            SPUtils.put(this, "my_rank" + type, new Gson().toJson(resultData.getMy()));
            setMyRank(resultData.getMy());
        }
        // Reads the entry back for this type, so the header is still drawn from cache when getMy()
        // is null. When it was just stored, this draws the same entry a second time.
        String sRank = (String) SPUtils.get(this, "my_rank" + type, "");
        if (!TextUtils.isEmpty(sRank)) {
            setMyRank(new Gson().fromJson(sRank, RankBean.RanklistBean.class));
        }
        // getRankList reads this key back with a cast to String and Long.valueOf, so the stored
        // expiry must be a decimal string of seconds.
        SPUtils.put(this, "rank_expire_time" + type, resultData.getExpire_time());
        adapter.setNewData(resultData.getList());
        // Closes the dialog opened in getRankList.
        hideLoadingDialog();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranklist;
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }


    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    protected void initView() {
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new RankAdapter(this, R.layout.item_rank, list);
        rvRank.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getRankList();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Checking the switch selects type 2 and unchecking selects 1. Unlike the ly_switch click,
     * this path does not move the highlighted background.
     */
    @OnCheckedChanged(R.id.sw)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        type = isChecked ? 2 : 1;
        getRankList();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ly_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_switch:
                //切换榜单
                if (type == 1) {
                    type = 2;
                    swWeek.setBackground(null);
                    swMonth.setBackgroundResource(R.drawable.bg_switch_checked);
                } else {
                    type = 1;
                    swMonth.setBackground(null);
                    swWeek.setBackgroundResource(R.drawable.bg_switch_checked);
                }
                getRankList();
                break;
        }
    }


    private void getRankList() {
        // Epoch seconds, to match the stored expiry. Example: now 5000 and stored 4000 give
        // is_update 1, while stored 6000 gives 0. The default "0" means a first run always
        // requests an update.
        Long now = new Date().getTime() / 1000;
        // Throws NumberFormatException if the stored value is not a plain integer string.
        Long expire_time = Long.valueOf((String) SPUtils.get(this, "rank_expire_time" + type, "0"));
        is_update = now > expire_time ? 1 : 0;
        showLoadingDialog();
        mPresenter.getRankList(type, is_update);
    }

    private void setMyRank(RankBean.RanklistBean rankBean) {
        tvNickname.setText(rankBean.getNickname());
        String subTitle = "本周累计学习时间:";
        tvSubTitle.setText("每周最后一天重置");
        // Type 2 replaces both the study-time prefix and the reset note.
        if (type == 2) {
            subTitle = "本月累计学习时间:";
            tvSubTitle.setText("每月最后一天重置");
        }

        // Example: duration 12 gives the prefix, then "12", then the unit text.
        tvStudyTime.setText(subTitle + rankBean.getDuration() + "小时");
        ivRank.setVisibility(View.VISIBLE);
        tvRanking.setVisibility(View.GONE);
        // Ranks 1 to 3 get an icon. Any other value, including 0, hides the icon and shows the
        // number as text, so rank 7 shows "7".
        if (rankBean.getRank() == 1) {
            ivRank.setImageResource(R.drawable.ic_rank1);
        } else if (rankBean.getRank() == 2) {
            ivRank.setImageResource(R.drawable.ic_rank2);
        } else if (rankBean.getRank() == 3) {
            ivRank.setImageResource(R.drawable.ic_rank3);
        } else {
            ivRank.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
            tvRanking.setText(rankBean.getRank()+"");
        }
        // The VIP label shows only when isvip is exactly the string "0". A null value gives GONE,
        // because equals is called on the literal.
        if ("0".equals(rankBean.getIsvip())) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }
        // The default avatar drawable is passed along with the image URL.
        GlideUtils.loadImage(this, ivAvatar, rankBean.getHeadimgurl(), R.drawable.rank_default_avatar);
    }
}
