/*
 * Data layer for in-video quizzes: it loads the question list and submits the answered paper. Both
 * go to the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.entity.VideoSubmitExam;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.VideoQuestionContract;

import io.reactivex.Observable;

import java.util.List;

public class VideoQuestionModel extends BaseModel implements VideoQuestionContract.Model {

    @Override
    public Observable<BaseHttpResult<List<NewQuestionInfo>>> getQuestionlist(String param) {
        return RetrofitUtils.getHttpService().getQuestionlist(param);
    }

    @Override
    public Observable<BaseHttpResult<List<Object>>> coursesSubmitExam(VideoSubmitExam params) {
        // The VideoSubmitExam object is unpacked into its user_id, course_id and paper fields
        // here, so a null params throws NullPointerException before any request is built.
        return RetrofitUtils.getHttpService().coursesSubmitExam(
                params.user_id, params.course_id, params.paper);

    }
}
