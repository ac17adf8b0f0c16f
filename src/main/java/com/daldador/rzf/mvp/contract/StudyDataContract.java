/*
 * Declares a Model and View pair for study statistics, where each argument-free Model call returns
 * a BaseHttpResult whose payload type matches the parameter of one View method.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.StudyDataBean;
import com.daldador.rzf.data.entity.StudyDataLineBean;

import io.reactivex.Observable;

import java.util.List;

public interface StudyDataContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<StudyDataBean>> getStudyByWeek();

        /**
         * Returns a list, so showStudyRecord takes a List rather than a single bean.
         */
        Observable<BaseHttpResult<List<StudyDataLineBean>>> getStudyRecord();
    }

    interface View extends IView {
        void showStudyByWeek(StudyDataBean data);

        void showStudyRecord(List<StudyDataLineBean> data);
    }
}
