/*
 * Pairs loading a question list by userIDCourseID with submitting a VideoSubmitExam. The View gets
 * the loaded NewQuestionInfo list, but launchExamResult takes no arguments, so it carries nothing
 * from the List<Object> submit result.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.entity.VideoSubmitExam;

import io.reactivex.Observable;

import java.util.List;

public interface VideoQuestionContract {

    interface Model extends IModel{
        Observable<BaseHttpResult<List<NewQuestionInfo>>> getQuestionlist(String userIDCourseID);

        Observable<BaseHttpResult<List<Object>>> coursesSubmitExam(VideoSubmitExam examInfo);
    }

    interface View extends IView{
        void showNewUserExam(List<NewQuestionInfo> data);

        void launchExamResult();
    }

}
