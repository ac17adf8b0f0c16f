/*
 * Fetches medal data for its contract in a single call to the service's getMedal and returns the
 * result unchanged.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MedalBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MedalContrat;

import io.reactivex.Observable;

public class MedalModel extends BaseModel implements MedalContrat.Model {
    @Override
    public Observable<BaseHttpResult<MedalBean>> getData() {
        return RetrofitUtils.getHttpService().getMedal();
    }
}
