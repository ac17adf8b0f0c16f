/*
 * Runs a course quiz. The presenter loads the questions for the course id from the "couseid"
 * extra, and showNewUserExam shows the first one through updateUI. Each updateUI call advances
 * currentIndex, shows four options and installs a click handler that grades the tap and appends it
 * to paperList. If questions remain, the handler schedules the next updateUI one second later.
 * After the last one it scores the paper, shows the pass or fail animation and submits the paper
 * as JSON. A pass offers the certificate screen, and isBackFlag then closes this screen when the
 * user comes back.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.AnswerOptions;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.entity.UserSelectAnswer;
import com.daldador.rzf.data.entity.VideoSubmitExam;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.mvp.contract.VideoQuestionContract;
import com.daldador.rzf.mvp.presenter.VideoQuestionPresenter;
import com.daldador.rzf.ui.adapter.AnswerOptionsAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc : 视频课程课后练习
 */

public class VideoQuestionActivity extends BaseMvpActivity<VideoQuestionPresenter> implements VideoQuestionContract.View {

    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.quest_success)
    ImageView successImageView;
    @BindView(R.id.watch_cer)
    TextView watchTV;
    @BindView(R.id.resultlayout)
    LinearLayout resultLinerLayout;
    /**
     * Kept so the result animation can be started after its image resource is set.
     */
    private AnimationDrawable animationDrawable;
    private AnswerOptionsAdapter optionsAdapter;

    /**
     * 为1时，回到本页面即关闭
     */
    public int isBackFlag = 0;
    /**
     * Filled from the presenter's result. updateUI reads the next question from here at index
     * currentIndex.
     */
    private List<NewQuestionInfo> questionList = new ArrayList<>();
    private List<AnswerOptions> answerOptions = new ArrayList<>();

    private int currentIndex = 0;//已显示的题目数

    //答题完成后不再响应选项点击
    private boolean iscomplete = false;
    /**
     * One record per answered question, in answer order. It is both the submitted paper and the
     * input to the score.
     */
    private List<UserSelectAnswer> paperList = new ArrayList<>();
    private String paperJson;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_question;
    }

    @Override
    protected VideoQuestionPresenter createPresenter() {
        return new VideoQuestionPresenter();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void initView() {
        setToolBarTitle("课程测试");
        //答案选项列表设置
        optionsAdapter = new AnswerOptionsAdapter(R.layout.item_answer_options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(optionsAdapter);
        // A tap anywhere on the result overlay closes the quiz.
        resultLinerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changeTheView sets this to 1 just before it opens the certificate screen. Returning from
        // there therefore closes the quiz instead of showing the finished result again.
        if(isBackFlag== 1) {
            finish();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The same "couseid" key is read again when the paper is submitted and when the
        // certificate screen is opened, so the caller must supply it under exactly this key.
        String couseid = getIntent().getStringExtra("couseid");
        //获取试题列表
        mPresenter.getQuestionlist(couseid);
    }

    //加载试题数据
    @Override
    public void showNewUserExam(List<NewQuestionInfo> list) {
        // A null or empty list leaves the screen without a question. Only the first question is
        // shown here, and the total passed on is this list's size.
        if (null != list && list.size() > 0) {
            questionList.addAll(list);
            updateUI(questionList.get(0), false, list.size());
        }
    }

    /**
     * flag true shows the success animation and a certificate button; false shows the failure
     * animation and a button that just closes the screen.
     */
    public void changeTheView(Boolean flag) {
        resultLinerLayout.setVisibility(View.VISIBLE);
        if(flag){
            successImageView.setImageResource(R.drawable.animation_quest_success);
            watchTV.setText("立即查看证书");
        }else{
            successImageView.setImageResource(R.drawable.animation_quest_fail);
            watchTV.setText("返回重新看课");
        }

        // The cast assumes both drawables are frame animations; any other drawable type throws
        // ClassCastException here.
        animationDrawable = (AnimationDrawable) successImageView.getDrawable();
        animationDrawable.start();
        final VideoQuestionActivity context = this;
        watchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    VideoQuestionActivity.this.isBackFlag = 1;
                    Intent intent1 = new Intent();
                    Bundle extras = new Bundle();
                    extras.putBoolean("show", true);
                    // The certificate screen receives the course id under the key "courseid",
                    // although this screen read it from "couseid".
                    extras.putString("courseid", getIntent().getStringExtra("couseid"));
                    intent1.setClass(context, LearnCertificateActivity.class);
                    intent1.putExtras(extras);
                    VideoQuestionActivity.this.startActivity(intent1);
                }else{
                    finish();
                }
            }
        });
    }

    //测试完成
    @Override
    public void launchExamResult() {
        // Only signals completion to the caller; no result data is attached.
        setResult(RESULT_OK);
    }

    int dividerIndex = 0;
    int rightNextIndex = 0;


    /**
     * 显示各个部分内容
     */
    @SuppressLint("SetTextI18n")
    public void updateUI(final NewQuestionInfo newQuestionInfo, final boolean isFirstRight, final int size) {
        //初始
        currentIndex++;
        // currentIndex has just been incremented, so for the first of five questions the counter
        // reads "1/5". The list is cleared and refilled in place because the same instance is
        // handed to the adapter on every question.
        answerOptions.clear();
        optionsAdapter.initSelectedStatus();
        tvCurrent.setText(currentIndex + "/" + size);
        tvQuestion.setText(newQuestionInfo.getQuestion());
        // There are always four options, keyed in lower case; grading upper-cases both sides, so
        // "a" matches a stored "A".
        answerOptions.add(new AnswerOptions("a", newQuestionInfo.getA()));
        answerOptions.add(new AnswerOptions("b", newQuestionInfo.getB()));
        answerOptions.add(new AnswerOptions("c", newQuestionInfo.getC()));
        answerOptions.add(new AnswerOptions("d", newQuestionInfo.getD()));
        optionsAdapter.setNewData(answerOptions);


        // Each call replaces the previous listener with one that captures the question now shown,
        // so a tap is graded against that question and no earlier one.
        optionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击之后
                if(iscomplete) return;//做完题后不再响应点击
                // The selection is set first because getOptions then returns the key of the option
                // just tapped.
                optionsAdapter.setSelectedPosition(position);

                String userSelect = optionsAdapter.getOptions().toUpperCase();
                String isRight;

                //答对了
                if (userSelect.equals(newQuestionInfo.getRight_option().toUpperCase())) {
                    isRight = "1";
                    showToast("恭喜答对了~");
                } else {
                    isRight = "0";
                    showToast("正确答案是" + newQuestionInfo.getRight_option().toUpperCase());
                }

                        //保存每道题对错
                        UserSelectAnswer userSelectAnswer = new UserSelectAnswer();
                        userSelectAnswer.setSubject_id(newQuestionInfo.getId());
                        userSelectAnswer.setIsRight(isRight);
                        userSelectAnswer.setUser_id(AppConfig.USER_ID);
                        userSelectAnswer.setUser_select(userSelect);
                        paperList.add(userSelectAnswer);
                        //保存所有选择题结果
                        if (currentIndex == questionList.size()) {
                            // The last question's listener stays installed, so this flag is what
                            // makes later taps do nothing.
                            iscomplete = true;
                            LogUtils.d("完成答题");
                            String paper = new Gson().toJson(paperList);
                            paperJson = paper;
                            LogUtils.d("用户的所有选择 json："+paperJson);

                            //计算分数
                            float right = 0;
                            for(UserSelectAnswer a : paperList) {
                                if(a.getIsRight().equals("1")) {
                                    right++;
                                }
                            }
                            // The cast truncates, so any score from 59 up to but not including 60
                            // counts as a fail.
                            int result =  (int)((right/paperList.size() * 100));
                            if(result >= 60){
                                changeTheView(true);
                            }else {
                                changeTheView(false);
                            }

                            //上传试卷
                            VideoSubmitExam videoSubmitExam = new VideoSubmitExam();
                            videoSubmitExam.paper = paperJson;
                            videoSubmitExam.user_id = UserPrefManager.getUserInfo().getId();
                            videoSubmitExam.course_id = VideoQuestionActivity.this.getIntent().getStringExtra("couseid");
                            mPresenter.submitExam(videoSubmitExam);
                        } else {
                            //定时切换答题部分
                            optionsAdapter.setOnItemClickListener(null);//切换前不再响应点击
                            // The timer emits once after one second and is observed on the main
                            // thread because updateUI changes views.
                            Disposable disposable = Observable.timer(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long it) throws Exception {
                                            // Because currentIndex counts the questions already
                                            // shown, it is also the zero-based index of the next
                                            // question: after question 2, it reads
                                            // questionList.get(2).
                                            updateUI(questionList.get(currentIndex), isFirstRight, questionList.size());
                                        }
                                    });
                            // The subscription is handed to the presenter's addDispose rather than
                            // kept in this class.
                            mPresenter.addDispose(disposable);
                        }
                    }
                });

    }

}
