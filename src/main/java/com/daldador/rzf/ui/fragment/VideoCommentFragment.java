/*
 * Shows a video course's comment list under pull-to-refresh, plus an optional pager of PPT slide
 * images for the episode. Comments load through the presenter by user id and course id.
 * setCourseid stores the course id and loads at once, and each successful comment or praise
 * reloads the whole list through onLoadData. The presenter answers through getCommentList or
 * showError, and both stop the refresh indicator and switch the loading layout. episodeid is read
 * only when a comment is submitted, while setPPTBean decides whether the slide area is shown at
 * all.
 */
package com.daldador.rzf.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CommentEn;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.dialog.CommentDialogFragment;
import com.daldador.rzf.dialog.DialogFragmentDataCallback;
import com.daldador.rzf.mvp.contract.VideoCommenttract;
import com.daldador.rzf.mvp.presenter.VideoComPresenter;
import com.daldador.rzf.ui.activity.UserExchangeActivity;
import com.daldador.rzf.ui.adapter.ImagePPtAdapter;
import com.daldador.rzf.ui.adapter.VideoCommentAdapter;
import com.daldador.rzf.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 视频详情-评论
 */

public class VideoCommentFragment extends BaseFragment<VideoComPresenter> implements VideoCommenttract.View, View.OnClickListener, OnRefreshListener {
    @BindView(R.id.comment_edit)
    TextView comment_edit;
    @BindView(R.id.video_comment_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //ppt滚动容器
    @BindView(R.id.ppt_view_pager)
    ViewPager viewPagerPPT;
    //上一页
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    //下一页
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    //ppt当前选择
    @BindView(R.id.tv_ppt_count)
    TextView tvPPtCount;
    @BindView(R.id.rl_ppt)
    RelativeLayout rtPPT;
    //下载PPT
    @BindView(R.id.tv_down_ppt)
    TextView tvDownPPT;
    @BindView(R.id.ly_ppt_choose)
    LinearLayout lyPPTChoose;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.tv_send)
    TextView tv_send;



    /**
     * Created once in initView but attached to the pager only when setPPTBean gets slides; the
     * next-page button reads its count as the upper bound.
     */
    ImagePPtAdapter pptAdapter;
    private VideoCommentAdapter videoCommentAdapter;
    /**
     * Handed to the adapter at start; each non-empty result from getCommentList replaces the
     * reference.
     */
    private List<CommentEn>commentEnList=new ArrayList<>();
    /**
     * Stays empty until setCourseid runs, and while it is empty onLoadData sends no request.
     */
    private String courseid="";//课程下所有讲的课id
    private String episodeid="";//分集id


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voicecomment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //初始化适配器
        pptAdapter=new ImagePPtAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        videoCommentAdapter=new VideoCommentAdapter(getContext(),R.layout.item_comment_adapter,commentEnList);
        // Nested scrolling is off, so the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(videoCommentAdapter);
        //评论点赞事件
        videoCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.rl_parse:
                    // The clicked view's tag is cast to String and used as the comment id, so a
                    // tag of another type throws ClassCastException; a successful praise reloads
                    // the list through addPraiseSuccess.
                    String commetnid= (String) view.getTag();
                    mPresenter.addPraiseSubmit(UserPrefManager.getUserInfo().getId(),commetnid);
                    break;
                default:
                    break;
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(this);
        viewPagerPPT.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Reads the adapter from the pager rather than the field, so no label is written
                // while no slides have been attached; with 5 slides, selecting index 2 shows
                // "本节PPT 3/5".
                ImagePPtAdapter pptAdapter= (ImagePPtAdapter) viewPagerPPT.getAdapter();
                if(pptAdapter!=null){
                    tvPPtCount.setText("本节PPT "+(i+1)+"/"+pptAdapter.getCount());
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected VideoComPresenter createPresenter() {
        return new VideoComPresenter();
    }

    private List<VideoDetailsEntity.EpisodeListBean.PptBean> pptBeanList;
    /*
     *@描述 设置PPT数据
     */
    public void setPPTBean(List<VideoDetailsEntity.EpisodeListBean.PptBean>pptBeans) {
        this.pptBeanList=pptBeans;

        // A null or empty list hides all three PPT containers; a non-empty list attaches the
        // adapter and resets the counter to the first page.
        if(pptBeans!=null&&pptBeans.size()>0){
            pptAdapter.setPPTList(pptBeans);
            viewPagerPPT.setAdapter(pptAdapter);
            pptAdapter.notifyDataSetChanged();
            // The counter starts as "1/N", for example "1/4" for four slides; later page changes
            // write the longer label from onPageSelected.
            tvPPtCount.setText("1/"+pptBeans.size());
            rtPPT.setVisibility(View.VISIBLE);
            viewPagerPPT.setVisibility(View.VISIBLE);
            lyPPTChoose.setVisibility(View.VISIBLE);
        }else {
            rtPPT.setVisibility(View.GONE);
            viewPagerPPT.setVisibility(View.GONE);
            lyPPTChoose.setVisibility(View.GONE);
        }
    }
    public List<VideoDetailsEntity.EpisodeListBean.PptBean> getPptBeanList(){
        return  this.pptBeanList;
    }

    @Override
    public void commentSuccess() {
        ToastUtils.showShort("评论成功");
        onLoadData();
    }

    @Override
    public void addPraiseSuccess() {
        onLoadData();
    }

    @Override
    public void getCommentList(List<CommentEn> list) {
        // On a null or empty list commentEnList keeps its old reference and the loading layout
        // switches to the empty state.
        if(list!=null&&list.size()>0){
            this.commentEnList=list;
            videoCommentAdapter.setNewData(list);
            // finishRefresh runs in both branches so the pull-to-refresh indicator never stays
            // open after a response.
            refreshLayout.finishRefresh();
            loadingLayout.showContent();
        }else {
            refreshLayout.finishRefresh();
            loadingLayout.setEmptyImage(R.drawable.ic_empty_comment);
            loadingLayout.setEmptyText("暂无评论");
            loadingLayout.showEmpty();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        refreshLayout.finishRefresh();
        loadingLayout.setErrorText(msg);
        loadingLayout.showError();
    }
    public void onLoadData(){
        // Skips the request when there is no user, no user id or no course id, but still finishes
        // the refresh so a pull gesture does not hang.
        if(UserPrefManager.getUserInfo()==null||UserPrefManager.getUserInfo().getId()==null||TextUtils.isEmpty(courseid)){
            refreshLayout.finishRefresh();
            return;
        }
        mPresenter.getCommentList(UserPrefManager.getUserInfo().getId(),courseid);
    }

    /**
     * Setting the course id starts a load at once, so the list fills as soon as the host supplies
     * the id.
     */
    public void setCourseid(String courseid) {
        this.courseid = courseid;
        onLoadData();
    }
    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    @Override
    @OnClick({R.id.comment_edit,R.id.ib_left,R.id.ib_right,R.id.tv_down_ppt,R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.comment_edit://编辑评论
                CommentDialogFragment df=new CommentDialogFragment();
                df.setFragmentCallback(new DialogFragmentDataCallback() {
                    //     获得数据的回调方法

                    @Override
                    public String getCommentText() {//获取评论
                        String s= comment_edit.getText().toString();
                        // The hint text sits in the box while nothing is written, so it is mapped
                        // back to "" to give the dialog an empty editor.
                        if(s.equals(" 发表学习心得，获赞赢Hi币")){
                            return "";
                        }else{
                            return s;
                        }

                    }

                    //给编辑评论框设置评论
                    @Override
                    public void setCommentText(String s) {
                        // Empty text puts back the hint in the lighter color; any other text is
                        // shown in the darker color.
                        if(s.equals("")){
                            comment_edit.setText(" 发表学习心得，获赞赢Hi币");
                            comment_edit.setTextColor(getContext().getResources().getColor(R.color.colorFFBEBEBE));
                        }else{
                            comment_edit.setText(s);
                            comment_edit.setTextColor(getContext().getResources().getColor(R.color.colorFF666666));
                        }
                    }

                    //评论发送
                    @Override
                    public void setSummitSend(String msg) {
                        // Sending from the dialog submits the dialog's own text directly, without
                        // reading the box.
                        onSubmitContent(msg);

                    }
                });
                // Shown with the activity's framework FragmentManager, not a support one.
                df.show(getActivity().getFragmentManager(),"CommentDialogFragment");
                break;
            case R.id.ib_left://上一页
                // At index 0 the check fails and the pager stays on the first slide.
                if(viewPagerPPT.getCurrentItem()-1>=0){
                    viewPagerPPT.setCurrentItem(viewPagerPPT.getCurrentItem()-1);
                }

                break;
            case R.id.ib_right://下一页
                // With 3 slides at index 2 the check is 3 < 3, which fails, so the pager stays on
                // the last slide.
                if(viewPagerPPT.getCurrentItem()+1<pptAdapter.getCount()){
                    viewPagerPPT.setCurrentItem(viewPagerPPT.getCurrentItem()+1);
                }


                break;
            case R.id.tv_send:
                String text=comment_edit.getText().toString().trim();
                // 提示文字带前导空格，需与去空格后的内容比较
                if(text.equals(" 发表学习心得，获赞赢Hi币".trim())){
                    onSubmitContent("");
                }else{
                    // The trimmed text is sent, so surrounding spaces never reach the presenter.
                    onSubmitContent(text);
                }
                break;
            case R.id.tv_down_ppt:  //下载PPT
                Intent intent = new Intent();
                intent.setClass(getContext(), UserExchangeActivity.class);
                LogUtils.v("TAG",courseid);
                // The extra key is spelled "couseid", and the receiving activity has to read that
                // exact key.
                intent.putExtra("couseid",courseid);
                intent.putExtra("fromCA",false);
                // The request code qustionCode tells this result apart in the hosting
                // activity's onActivityResult.
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, VideoDetailActivity.qustionCode);
                break;
            default:
                break;
        }
    }

    /*
     *@描述 提交评论
     */
    public void onSubmitContent(String s){
        // Null or empty text shows a toast and sends nothing; otherwise the presenter gets
        // episodeid, user id, courseid and text in that order, and commentSuccess then reloads the
        // list.
        if(TextUtils.isEmpty(s))
        {
            ToastUtils.showShort("评论内容不能为空");
            return;
        }else {
            mPresenter.commentSubmit(episodeid,UserPrefManager.getUserInfo().getId(),courseid,s);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses onLoadData, so it follows the same guard on user and course id.
        onLoadData();
    }
}
