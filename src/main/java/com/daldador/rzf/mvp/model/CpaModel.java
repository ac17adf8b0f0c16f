/*
 * Retrieves one detail record by integer id for the Cpa contract through the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CpaDetailBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.CpaContract;

import io.reactivex.Observable;

public class CpaModel extends BaseModel implements CpaContract.Model {


    /**
     * Passes the id as is to the service's getfbDetail and returns that Observable unchanged.
     */
    @Override
    public Observable<BaseHttpResult<CpaDetailBean>> getfbDetail(int id) {
        return RetrofitUtils.getHttpService().getfbDetail(id);
    }
}
