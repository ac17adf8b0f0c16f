/*
 * Runs the new-user exam through NewQuestionModel. It first loads the NewQuestionInfo list to
 * show, then submits the answers as one String and receives a CourseInfoBean list for the result
 * screen. The two requests are separate chains with no shared state, so the caller orders them:
 * show, then submit. Failures go to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.mvp.contract.NewQuestionContract;
import com.daldador.rzf.mvp.model.NewQuestionModel;

import java.util.List;

public class NewQuestionPresenter extends BasePresenter<NewQuestionContract.Model, NewQuestionContract.View> {
    @Override
    protected NewQuestionContract.Model createModel() {
        return new NewQuestionModel();
    }

    /**
     * Loads the question list and passes it to showNewUserExam. The failure path reaches the view
     * through getView() and the success path through mView.
     */
    public void getNewUserExam() {
        getModel().getNewUserExam().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<NewQuestionInfo>>(getView()) {
            public void onFailure(String msg, boolean isNetWorkError) {
                NewQuestionPresenter.this.getView().showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<NewQuestionInfo>> value) {
                if (value != null) {
                    NewQuestionPresenter.this.mView.showNewUserExam(value.getData());
                }
            }
        });
    }

    /**
     * Submits the given value and hands the returned CourseInfoBean list to launchExamResult. A
     * null wrapper means the result screen is never launched.
     */
    public void submitExam(String value) {
        getModel().submitExam(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<CourseInfoBean>>(getView()) {
            public void onFailure(String msg, boolean isNetWorkError) {
                NewQuestionPresenter.this.getView().showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<CourseInfoBean>> value) {
                if (value != null) {
                    NewQuestionPresenter.this.mView.launchExamResult(value.getData());
                }
            }
        });
    }
}
