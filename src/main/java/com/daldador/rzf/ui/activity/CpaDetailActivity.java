/*
 * Shows one record with a title, a cover image and a clickable course list, fetched by the id
 * passed in the launch intent. startActivity packs the id and name, and getIntent unpacks them.
 * initView wraps the scroll view in a loading layout and sets up the list, and initData asks
 * CpaPresenter for the record. The presenter answers through showCpaDetailData or showError, which
 * switch the loading layout between its content, empty and error states. initListener uses the
 * adapter and loading layout that initView creates, so initView must run before it.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.CpaDetailBean;
import com.daldador.rzf.mvp.contract.CpaContract;
import com.daldador.rzf.mvp.presenter.CpaPresenter;
import com.daldador.rzf.ui.adapter.CpaCourseAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.MyScrollView;

public class CpaDetailActivity extends BaseMvpActivity<CpaPresenter> implements CpaContract.View {
    /**
     * Record id, sent to the presenter both on the first load and on each retry.
     */
    private int id;
    /**
     * Toolbar title, shown before the record arrives.
     */
    private String name;
    @BindView(R.id.iv_cover_pic)
    ImageView ivCoverPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_course_list)
    RecyclerView rvCourseList;
    @BindView(R.id.mScrollView)
    MyScrollView myScrollView;
    private CpaCourseAdapter cpaCourseAdapter;
    private LoadingLayout loadingLayout;


    public static void startActivity(Context context, int id,String name) {
        Intent intent = new Intent(context, CpaDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected CpaPresenter createPresenter() {
        return new CpaPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            name=bundle.getString("name");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpa_detail;
    }

    @Override
    protected void initView() {
        setToolBarTitle(name);
        // The wrapper starts in its loading state and stays there until the presenter replies.
        loadingLayout = LoadingLayout.wrap(myScrollView);

        loadingLayout.showLoading();
        cpaCourseAdapter = new CpaCourseAdapter(R.layout.item_sysinfo_course);

        rvCourseList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls along with the surrounding scroll view.
        rvCourseList.setNestedScrollingEnabled(false);
        rvCourseList.setAdapter(cpaCourseAdapter);

    }

    @Override
    protected void initListener() {
        cpaCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold CourselistBean items; a row without a course id opens nothing.
                CpaDetailBean.CourselistBean entity = (CpaDetailBean.CourselistBean) adapter.getData().get(position);
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getCourseid())) {
                        VideoDetailActivity.startActivity(CpaDetailActivity.this, entity.getCourseid());
                    }

                }
            }
        });
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the same request that initData makes.
                mPresenter.getFblist(id);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getFblist(id);
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        // The message is both toasted and shown in the error view.
        loadingLayout.setErrorText(errorMsg);
        loadingLayout.showError();
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showCpaDetailData(CpaDetailBean data) {
        if (data != null) {
            loadingLayout.showContent();
            if (!TextUtils.isEmpty(data.getName())) {
                tvTitle.setText(data.getName());
            }
            GlideUtils.loadImage(App.getContext(), ivCoverPic, data.getImgurl(), R.drawable.ic_placeholder_banner);
            // A null or empty course list leaves the adapter's current rows in place.
            if (data.getCourselist() != null && data.getCourselist().size() > 0) {
                cpaCourseAdapter.setNewData(data.getCourselist());
            }
        } else {
            // A null response shows the empty state, not the error state.
            loadingLayout.showEmpty();
        }
    }
}
