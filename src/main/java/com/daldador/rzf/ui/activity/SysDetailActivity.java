/*
 * Shows the detail page of one course system. initView builds the two lists behind a loading
 * layout, and initData asks the presenter for the detail by the sys_id extra. When the result
 * arrives, showSysDetailInfo fills the cover, the description, the course list, the teacher list
 * and the buy button. The stored SystemDetailBean is shared with the buy click and the course item
 * click, and neither does anything before that callback has run. A PaySuccedEvent sends the same
 * request again, so the page is refilled after a purchase.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.OrderBean;
import com.daldador.rzf.data.entity.SysCourseListBean;
import com.daldador.rzf.data.entity.SysTeacherListBean;
import com.daldador.rzf.data.entity.SysinfoBean;
import com.daldador.rzf.data.entity.SystemDetailBean;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.PaySuccedEvent;
import com.daldador.rzf.mvp.contract.SysDetailContract;
import com.daldador.rzf.mvp.presenter.SysDetailPresenter;
import com.daldador.rzf.ui.adapter.SysCourseAdapter;
import com.daldador.rzf.ui.adapter.SysTeacherAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.H5Utils;
import com.daldador.rzf.widget.MyScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：体系课详情页</p>
 */
public class SysDetailActivity extends BaseMvpActivity<SysDetailPresenter> implements SysDetailContract.View, View
        .OnClickListener {

    @BindView(R.id.iv_cover_pic)
    ImageView ivCoverPic;
    @BindView(R.id.tv_sdesc)
    TextView tvSdesc;
    @BindView(R.id.tv_sdesc1)
    TextView tvSdesc1;
    @BindView(R.id.ly_desc)
    LinearLayout lyDesc;
    @BindView(R.id.ly_desc1)
    LinearLayout lyDesc1;
    @BindView(R.id.rv_course_list)
    RecyclerView rvCourseList;
    @BindView(R.id.rv_teacher_list)
    RecyclerView rvTeacherList;
    @BindView(R.id.mScrollView)
    MyScrollView myScrollView;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;

    /**
     * Wraps the scroll view so its content stays behind a loading state until showSysDetailInfo
     * switches it to content.
     */
    private LoadingLayout loadingLayout;

    private SysinfoBean sysinfoBean;
    private SysCourseAdapter sysCourseAdapter;
    private SysTeacherAdapter sysTeacherAdapter;

    private List<SysCourseListBean> courseList;
    private List<SysTeacherListBean> teacherlist;

    /**
     * Id of the system to load, taken from the sys_id extra; it stays null when the intent has no
     * extras.
     */
    private String sysId;
    /**
     * Last detail result; it is null until the first showSysDetailInfo, and onClick checks that
     * before building an order.
     */
    private SystemDetailBean systemDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_detail;
    }

    @Override
    protected SysDetailPresenter createPresenter() {
        return new SysDetailPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            sysId = extras.getString("sys_id");
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("体系课程");
        loadingLayout = LoadingLayout.wrap(myScrollView);
        loadingLayout.showLoading();

        sysCourseAdapter = new SysCourseAdapter(R.layout.item_sysinfo_course);
        rvCourseList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list lays out fully inside the outer scroll view and the
        // page scrolls as one piece.
        rvCourseList.setNestedScrollingEnabled(false);
        rvCourseList.setAdapter(sysCourseAdapter);

        sysTeacherAdapter = new SysTeacherAdapter(R.layout.item_sysinfo_teacher);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTeacherList.setLayoutManager(manager);
        rvTeacherList.setNestedScrollingEnabled(false);
        rvTeacherList.setAdapter(sysTeacherAdapter);

        // The default layout shows the ly_desc block; showSysDetailInfo may swap it for ly_desc1.
        lyDesc1.setVisibility(View.GONE);
        lyDesc.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        //点击课程
        sysCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes courseList, the same list last handed to the adapter through
                // setNewData, so the tapped item and the course id line up; before any data
                // arrives the list is null and the tap is ignored.
                if (courseList != null && courseList.size() > 0) {
                    VideoDetailActivity.startActivity(SysDetailActivity.this, courseList.get(position)
                            .getCourseid());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no sys_id no request is sent, so the loading state stays.
        if (!TextUtils.isEmpty(sysId)) {
            mPresenter.getSysDetailInfo(sysId);
        }
    }

    @Override
    public void showSysDetailInfo(SystemDetailBean systemDetail) {
        this.systemDetail = systemDetail;

        loadingLayout.showContent();
        if (systemDetail.getSysinfo() != null) {
            sysinfoBean = systemDetail.getSysinfo();
            GlideUtils.loadImage(App.getContext(), ivCoverPic, sysinfoBean.getSimgurl(), R.drawable.ic_placeholder_banner);
            // Reads the typeId extra of the launching intent. Only the value "15" selects the
            // ly_desc1 block and shows the teacher header; any other value, or no extra, selects
            // ly_desc and hides the header.
            String typeId = getIntent().getStringExtra("typeId");
            if (typeId != null && typeId.equals("15")) {
                lyDesc1.setVisibility(View.VISIBLE);
                lyDesc.setVisibility(View.GONE);
                tv_teacher.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sysinfoBean.getSdesc())) {
                    // H5Utils.delHTMLTag strips tags before Html.fromHtml renders what remains; an
                    // empty description leaves the previous text in place.
                    tvSdesc1.setText(Html.fromHtml(H5Utils.delHTMLTag(sysinfoBean.getSdesc())));
                }
            } else {
                tv_teacher.setVisibility(View.GONE);
                lyDesc.setVisibility(View.VISIBLE);
                lyDesc1.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(sysinfoBean.getSdesc())) {
                    tvSdesc.setText(Html.fromHtml(H5Utils.delHTMLTag(sysinfoBean.getSdesc())));
                }
            }
        }
        // A null list is skipped, so the adapter keeps its earlier data rather than being cleared.
        if (systemDetail.getCourselist() != null) {
            courseList = systemDetail.getCourselist();
            sysCourseAdapter.setNewData(courseList);
        }
        if (systemDetail.getTeacherlist() != null) {
            teacherlist = systemDetail.getTeacherlist();
            sysTeacherAdapter.setNewData(teacherlist);
        }
        // Both lines set the same button, and the isbuy check runs second and decides what
        // remains. For example, isbuy "0" hides the button and any other value shows it, whatever
        // isVip returned.
        btnBuy.setVisibility(UserPrefManager.isVip() ? View.GONE : View.VISIBLE);
        btnBuy.setVisibility(systemDetail.getIsbuy().equals("0") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.btn_buy})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            if (systemDetail != null) {
                Bundle bundle = new Bundle();
                // The order is built entirely from the stored sysinfo, tagged
                // OrderBean.TYPE.SYSTEM, and passed to OrderPayActivity under the key "Order".
                bundle.putParcelable("Order", new OrderBean(systemDetail.getSysinfo().getSimgurl(),
                        systemDetail.getSysinfo().getPrice(), systemDetail.getSysinfo().getSname(),
                        systemDetail.getSysinfo().getSdesc(), systemDetail.getSysinfo().getPackageid(), OrderBean
                        .TYPE.SYSTEM.name()));
                startActivity(OrderPayActivity.class, bundle);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this screen into event delivery, which RefreshListener depends on.
        return true;
    }

    //购买成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListener(PaySuccedEvent event) {
        // Re-runs the detail request with the same sysId, so the response passes through
        // showSysDetailInfo again and refreshes the lists and the buy button.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
