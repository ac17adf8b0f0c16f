/*
 * Declares a Model that loads the NewQuestionInfo exam questions and submits the exam as one
 * string, getting back a CourseInfoBean list. It also declares a View that shows the questions or
 * launches the exam result with those courses.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.NewQuestionInfo;

import io.reactivex.Observable;

import java.util.List;

public interface NewQuestionContract {
    interface Model extends IModel {
        Observable<BaseHttpResult<List<NewQuestionInfo>>> getNewUserExam();

        Observable<BaseHttpResult<List<CourseInfoBean>>> submitExam(String s);
    }

    interface View extends IView {
        void showNewUserExam(List<NewQuestionInfo> newQuestionInfoList);
        void launchExamResult(List<CourseInfoBean> courseInfoList);
    }
}
