/*
 * Data layer for the new-user exam: one call fetches the question list and the other submits the
 * answers. Both go straight to the shared HTTP service with no change to the request or response.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.NewQuestionContract;

import io.reactivex.Observable;

import java.util.List;

public class NewQuestionModel extends BaseModel implements NewQuestionContract.Model{

    @Override
    public Observable<BaseHttpResult<List<NewQuestionInfo>>> getNewUserExam() {
        return RetrofitUtils.getHttpService().getNewExam();
    }

    @Override
    public Observable<BaseHttpResult<List<CourseInfoBean>>> submitExam(String param) {
        return RetrofitUtils.getHttpService().submitExam(param);
    }
}
