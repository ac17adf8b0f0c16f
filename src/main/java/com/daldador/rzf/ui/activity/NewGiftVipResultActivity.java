/*
 * Shows the course list passed in by the questionnaire screen and lets the user open one course or
 * save all of them as favorites. getIntent reads the list from the "recommend" extra, and initView
 * fills a two-column grid from it, so the list must be read before the view is set up. The one-key
 * button joins every course id into a comma-separated string and hands it to the presenter. When
 * the presenter reports success through collectionSuccess, the page shows the message and closes.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Joiner;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.mvp.contract.NewGiftVipContract;
import com.daldador.rzf.mvp.presenter.NewGiftVipPresenter;
import com.daldador.rzf.ui.adapter.CourseListAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.OnViewClickListener;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/*
 * 结果页 ：新人送VIP
 * */
public class NewGiftVipResultActivity extends BaseMvpActivity<NewGiftVipPresenter> implements NewGiftVipContract.View {


    @BindView(R.id.tv_oneKey_collection)
    TextView tvOneKeyCollection;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CourseListAdapter courseAdapter;

    /**
     * Stays null when there are no extras or no "recommend" entry; both the grid and the collect
     * button check for that. NewQuestionActivity only puts the entry when its list is non-empty.
     */
    private List<CourseInfoBean> infoBeanList;

    @Override
    protected NewGiftVipPresenter createPresenter() {
        return new NewGiftVipPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_gift_vip;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }


    @Override
    protected void getIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Unchecked cast: the sender is expected to store a List of CourseInfoBean under this
            // key.
            infoBeanList = (List<CourseInfoBean>) bundle.getSerializable("recommend");
        }
    }


    @Override
    protected void initView() {
        setToolBarTitle("迎新礼包");
        courseAdapter = new CourseListAdapter(R.layout.item_course_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Adds 20 as the divider size, drawn in the background color, between grid cells.
        mRecyclerView.addItemDecoration(new GridDividerItemDecoration(20, CommonUtils.getColor(R.color.colorBackground)));
        // Nested scrolling is turned off so the grid scrolls with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The item comes from the adapter's own data at the tapped position. Courses with
                // an empty or null id are ignored rather than opening a detail page.
                CourseInfoBean courseInfoBean = (CourseInfoBean) baseQuickAdapter.getData().get(i);
                if (courseInfoBean != null && !TextUtils.isEmpty(courseInfoBean.getId())) {
                    VideoDetailActivity.startActivity(NewGiftVipResultActivity.this, courseInfoBean.getId());
                }
            }
        });


        // With no list, the adapter stays empty and the grid keeps its layout visibility. An empty
        // list hides the grid.
        if (infoBeanList != null) {
            mRecyclerView.setVisibility(infoBeanList.size() > 0 ? View.VISIBLE : View.GONE);
            courseAdapter.setNewData(infoBeanList);
        }

        tvOneKeyCollection.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                List<String> ids = new ArrayList<>();
                String idsStr = null;
                // Ids are gathered in list order. For example, courses with ids 5 and 9 give
                // "5,9".
                if (infoBeanList != null && infoBeanList.size() > 0) {
                    for (int i = 0; i < infoBeanList.size(); i++) {
                        ids.add(infoBeanList.get(i).getId());
                    }
                    idsStr = Joiner.on(",").join(ids);
                    LogUtils.d("收藏课程的字符串-------" + idsStr);
                }

                // When the list is null or empty, idsStr stays null and nothing is sent to the
                // presenter.
                if (!TextUtils.isEmpty(idsStr)) {
                    mPresenter.addFavoriteCourses(idsStr);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * 收藏成功
     *
     * @param success
     */
    @Override
    public void collectionSuccess(String success) {
        showToast(success);
        // Closing the page after a successful save returns the user to the previous screen.
        finish();
    }
}
