/*
 * Loads two sets of study data for the view. getStudyByWeek fetches one StudyDataBean for the
 * week, and getStudyRecord fetches the history as a list of StudyDataLineBean. The two requests
 * take no parameters and keep no state in the presenter, so they can run in any order or together.
 * Each reply arrives in its own observer and goes to its own view method. Both pass true as the
 * second BaseObserver argument, and failures in either go to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.StudyDataBean;
import com.daldador.rzf.data.entity.StudyDataLineBean;
import com.daldador.rzf.mvp.contract.StudyDataContract;
import com.daldador.rzf.mvp.model.StudyDataModel;

import java.util.List;

public class StudyDataPresenter extends BasePresenter<StudyDataContract.Model, StudyDataContract.View> {

    @Override
    protected StudyDataContract.Model createModel() {
        return new StudyDataModel();
    }

    /**
     * 获取一周学习记录
     */
    public void getStudyByWeek() {
        getModel().getStudyByWeek()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<StudyDataBean>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<StudyDataBean> result) {
                        // A null result skips the view update and raises no error. A non-null
                        // result passes getData() on exactly as it is.
                        if (result != null)
                            getView().showStudyByWeek(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * 获取历史学习记录
     */
    public void getStudyRecord() {
        getModel().getStudyRecord()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<StudyDataLineBean>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<StudyDataLineBean>> result) {
                        // The whole list goes to the view in one call. No paging or merging
                        // happens here.
                        if (result != null)
                            getView().showStudyRecord(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        getView().showError(msg);
                    }
                });
    }
}
