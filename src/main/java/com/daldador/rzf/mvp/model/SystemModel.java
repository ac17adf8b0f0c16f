/*
 * Data layer for the system screen with two list requests that take no parameters, the project
 * list and the good-system list. Each is passed to the shared HTTP service and returned unchanged
 * for the caller to subscribe to.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ProListBean;
import com.daldador.rzf.data.entity.SystemBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.SystemContract;

import io.reactivex.Observable;

import java.util.List;

public class SystemModel extends BaseModel implements SystemContract.Model{

    @Override
    public Observable<BaseHttpResult<List<ProListBean>>> getProList() {
        return RetrofitUtils.getHttpService().getProList();
    }

    @Override
    public Observable<BaseHttpResult<List<SystemBean>>> getGoodSystemList() {
        return RetrofitUtils.getHttpService().getGoodSystemList();
    }
}
