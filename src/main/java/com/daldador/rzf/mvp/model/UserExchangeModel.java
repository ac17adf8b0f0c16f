/*
 * Data layer for exchanges: there are apply and get calls for both a certificate and a PPT. All
 * four return an ExchangeBean from the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ExchangeBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.UserExchangeContract;

import io.reactivex.Observable;

public class UserExchangeModel extends BaseModel implements UserExchangeContract.Model {

    @Override
    public Observable<BaseHttpResult<ExchangeBean>> applyCertificate(String course_id) {
        return RetrofitUtils.getHttpService().applyCertificate(course_id);
    }

    @Override
    public Observable<BaseHttpResult<ExchangeBean>> getCertificate(String course_id, String type, String id) {
        return RetrofitUtils.getHttpService().getCertificate(course_id, type, id);
    }

    @Override
    public Observable<BaseHttpResult<ExchangeBean>> applyPPT(String course_id) {
        return RetrofitUtils.getHttpService().applyPPT(course_id);
    }

    @Override
    public Observable<BaseHttpResult<ExchangeBean>> getPPT(String course_id, String id) {
        return RetrofitUtils.getHttpService().getPPT(course_id, id);
    }
}
