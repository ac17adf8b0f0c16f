/*
 * Data layer for study statistics: one request returns the weekly summary as a single object and
 * the other returns the study record as a list. Each is taken unchanged from the shared HTTP
 * service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.StudyDataBean;
import com.daldador.rzf.data.entity.StudyDataLineBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.StudyDataContract;

import io.reactivex.Observable;

import java.util.List;

public class StudyDataModel extends BaseModel implements StudyDataContract.Model{

    @Override
    public Observable<BaseHttpResult<StudyDataBean>> getStudyByWeek() {
        return RetrofitUtils.getHttpService().getStudyByWeek();
    }

    @Override
    public Observable<BaseHttpResult<List<StudyDataLineBean>>> getStudyRecord() {
        return RetrofitUtils.getHttpService().getStudyRecord();
    }
}
