/*
 * Runs the quiz attached to a video. getQuestionlist loads the questions for an id and hands them
 * to showNewUserExam, and submitExam posts a VideoSubmitExam and, once the server answers, tells
 * the view to open the result screen. Both calls go through VideoQuestionModel, apply RxSchedulers
 * with the lifecycle provider, and report failures through showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.entity.VideoSubmitExam;
import com.daldador.rzf.mvp.contract.VideoQuestionContract;
import com.daldador.rzf.mvp.model.VideoQuestionModel;

import java.util.List;

public class VideoQuestionPresenter extends BasePresenter<VideoQuestionContract.Model, VideoQuestionContract.View> {

    @Override
    protected VideoQuestionContract.Model createModel() {
        return new VideoQuestionModel();
    }

    /**
     * Both observers here are built from the view alone, without the boolean flag that many other
     * presenters pass.
     */
    public void getQuestionlist(String id){
        getModel().getQuestionlist(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<NewQuestionInfo>>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<NewQuestionInfo>> result) {
                        if (result!=null){
                            // Success calls go through the inherited mView field while failures
                            // use getView(); both address the view bound to this presenter.
                            mView.showNewUserExam(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * The exam object is passed to coursesSubmitExam as built by the caller.
     */
    public void submitExam(VideoSubmitExam videoSubmitExamBean){
        getModel().coursesSubmitExam(videoSubmitExamBean)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<Object>>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<Object>> result) {
                        // The returned list is never read; a non-null wrapper alone is enough to
                        // move on to launchExamResult.
                        if (result!=null){
                            mView.launchExamResult();
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }



}
