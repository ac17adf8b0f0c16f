/*
 * Runs a multiple-choice questionnaire and sends the answers off once a branch is finished.
 * initData asks the presenter for the questions, and showNewUserExam stores them and shows the
 * first. Each question offers options a to d; the first tap records an answer and waits one
 * second, then skipNextQ picks the next question. The answer to the question with id "103" sets
 * the branch. A right answer jumps to the question with id "113" and runs to the end of the list;
 * a wrong one goes on in order up to that question. When a branch ends, the answers are serialized
 * to JSON and submitted, and launchExamResult opens the result page.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.AnswerOptions;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.entity.UserSelectAnswer;
import com.daldador.rzf.mvp.contract.NewQuestionContract;
import com.daldador.rzf.mvp.presenter.NewQuestionPresenter;
import com.daldador.rzf.ui.adapter.AnswerOptionsAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewQuestionActivity extends BaseMvpActivity<NewQuestionPresenter> implements NewQuestionContract.View {


    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<NewQuestionInfo> questionList = new ArrayList<>();
    private List<AnswerOptions> answerOptions = new ArrayList<>();
    /**
     * updateUI increments this before showing a question. It therefore equals the number of
     * questions shown so far, which on the in-order path is also the list index of the next
     * question.
     */
    private int currentIndex = 0;
    private AnswerOptionsAdapter optionsAdapter;
    private List<UserSelectAnswer> paperList = new ArrayList<>();
    private String paperJson;
    /**
     * Blocks further taps on the current question until updateUI shows the next one.
     */
    private boolean answered;

    @Override
    protected NewQuestionPresenter createPresenter() {
        return new NewQuestionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_question;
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

    }

    @Override
    protected void initView() {
        /**
         * 问卷调查
         */
        setToolBarTitle("迎新礼包");
        optionsAdapter = new AnswerOptionsAdapter(R.layout.item_answer_options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(optionsAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getNewUserExam();

    }


    /**
     * 显示所有的题目
     *
     * @param questionInfos
     */
    @Override
    public void showNewUserExam(List<NewQuestionInfo> questionInfos) {

        // A null or empty result leaves the screen blank and starts no questionnaire.
        if (questionInfos != null && questionInfos.size() > 0) {

            // The first question in the list is shown with isFirstRight false, since no branch has
            // been chosen yet.
            questionList.addAll(questionInfos);
            updateUI(questionList.get(0), false);
        }

    }


    /**
     * 启动结果页 ：新人送VIP
     *
     * @param recommendCourse
     */
    @Override
    public void launchExamResult(List<CourseInfoBean> recommendCourse) {

        Bundle bundle = new Bundle();
        // An empty or null recommendation list leaves the bundle without "recommend", and the
        // result page then shows no courses.
        if (recommendCourse != null && recommendCourse.size() > 0) {
            bundle.putSerializable("recommend", (Serializable) recommendCourse);
        }
        startActivity(NewGiftVipResultActivity.class, bundle);
        finish();

    }


    @SuppressLint("SetTextI18n")
    public void updateUI(NewQuestionInfo questionInfo,boolean isFirstRight) {

        // Resets the per-question state: the counter advances, taps are allowed again, and the
        // previous selection is cleared before the four options are rebuilt.
        currentIndex++;
        answered = false;
        answerOptions.clear();
        optionsAdapter.initSelectedStatus();
        // The counter is shown over a fixed total of 10 whatever the list size, so the third
        // question shown reads "3/10".
        tvCurrent.setText(currentIndex + "/10");
        tvQuestion.setText(questionInfo.getQuestion());
        answerOptions.add(new AnswerOptions("a", questionInfo.getA()));
        answerOptions.add(new AnswerOptions("b", questionInfo.getB()));
        answerOptions.add(new AnswerOptions("c", questionInfo.getC()));
        answerOptions.add(new AnswerOptions("d", questionInfo.getD()));
        optionsAdapter.setNewData(answerOptions);

        // The listener is replaced on every question, so it always captures the question on screen
        // and the current branch flag.
        optionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (answered) {
                    return;
                }
                answered = true;
                optionsAdapter.setSelectedPosition(i);


                // The chosen option letter is compared with the question's right option. A wrong
                // answer shows the right one upper-cased, for example "c" shown as "C".
                final String userSelect = optionsAdapter.getOptions();
                String isRight;
                if (userSelect.equals(questionInfo.getRight_option())) {
                    //答对了
                    isRight = "1";
                    showToast("恭喜答对了~");
                } else {
                    isRight = "0";
                    showToast("正确答案是" + questionInfo.getRight_option().toUpperCase());

                }

                UserSelectAnswer answer = new UserSelectAnswer();
                answer.setSubject_id(questionInfo.getId());
                answer.setIsRight(isRight);
                answer.setUser_id(AppConfig.USER_ID);
                answer.setUser_select(userSelect);
                // Only the first tap on a question adds an answer and schedules the jump.
                paperList.add(answer);

                //倒计时跳转

                Disposable disposable = Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                //刷新后面的题目
                                skipNextQ(userSelect, questionInfo,isFirstRight);

                            }
                        });

                mPresenter.addDispose(disposable);


            }
        });

    }


    /**
     * The list index of the question with id "113". It stays 0 until question "103" has been
     * answered.
     */
    int dividerIndex = 0;

    /**
     * The list index of the question being shown on the right-answer branch.
     */
    int rightNextIndex = 0;

    /**
     * 判断逻辑
     */
    private void skipNextQ(String userSelect, NewQuestionInfo questionInfo,boolean isFirstRight) {

        //第一个问题
        if (questionInfo.getId().equals("103")) {
            // Scans the whole list for id "113" and stops at the first match.
            for (NewQuestionInfo item : questionList) {
                if (item.getId().equals("113")) {
                    //直接跳到113
                    LogUtils.d("questionInfo SubjectId:" + item.getId());
                    int index = questionList.indexOf(item);
                    dividerIndex = index;
                    LogUtils.d("questionInfo Index" + index);

                    break;
                }

            }


            //第一题 若答对 跳去113 所在位置
            if (userSelect.equals(questionInfo.getRight_option())) {


                //答对了 去下一个
                if (questionList != null && questionList.size() > 0) {
                    // Example: if "113" sits at index 5, the next question shown is index 5, and
                    // the branch then walks 6, 7 and so on to the last index.
                    rightNextIndex = dividerIndex;
                    updateUI(questionList.get(rightNextIndex), true);
                }

            } else {
                // 答错了 按顺序继续
                if (questionList != null && questionList.size() > 0) {
                    // On a wrong answer currentIndex is 1 here, so the second question in the list
                    // follows.
                    updateUI(questionList.get(currentIndex), false);
                }


            }
            return;
        }


        /**
         * 第一题答错：按顺序答到113之前；第一题答对：从113开始答到最后
         */

        if (!isFirstRight) {
            // Example: with "113" at index 5, questions at indexes 0 to 4 are shown. After the
            // fifth is answered, currentIndex is 5 and the answers are submitted.
            if (currentIndex == dividerIndex) {
                LogUtils.d("完成答题");

                // paperList holds one entry per answered question, in answer order.
                paperJson = new Gson().toJson(paperList);

                LogUtils.d("用户的所有选择 json：" + paperJson);
                mPresenter.submitExam(paperJson);
                return;
            }

            if (currentIndex < dividerIndex) {
                if (questionList != null && questionList.size() > 0) {
                    updateUI(questionList.get(currentIndex), false);
                }
            }
        } else {

            // 答对了

            if (questionList != null && questionList.size() > 0) {

                // The right-answer branch ends after the last question in the list has been
                // answered.
                if (rightNextIndex == questionList.size() - 1) {
                    LogUtils.d("完成答题");

                    paperJson = new Gson().toJson(paperList);

                    LogUtils.d("用户的所有选择 json：" + paperJson);
                    mPresenter.submitExam(paperJson);
                    return;
                }
                if (rightNextIndex < questionList.size() - 1) {
                    rightNextIndex = rightNextIndex + 1;
                    updateUI(questionList.get(rightNextIndex), true);
                }
            }

        }
    }
}
