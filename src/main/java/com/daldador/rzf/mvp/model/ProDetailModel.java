/*
 * Fetches project detail data for a page number and a type through the shared HTTP service. The
 * Observable is returned as is, and this class adds no threading or error handling.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ProDetailBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.ProDetailContract;

import io.reactivex.Observable;

/**
 * 项目详情数据层
 */

public class ProDetailModel extends BaseModel implements ProDetailContract.Model {
    @Override
    public Observable<BaseHttpResult<ProDetailBean>> getProjectDetail(int page,String type) {
        return RetrofitUtils.getHttpService().getProjectDetail(page,type);
    }
}
