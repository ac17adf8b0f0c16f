/*
 * Backs the daily task screen with two reads that both yield a SignInBean and one sign-in action,
 * each a direct call on the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.EveryDayTaskContrat;

import io.reactivex.Observable;

public class EveryDayTaskModel extends BaseModel implements EveryDayTaskContrat.Model {
    /**
     * Uses the service's getEveryDatTask endpoint, which is separate from getSignTask below even
     * though both return SignInBean.
     */
    @Override
    public Observable<BaseHttpResult<SignInBean>> getData() {
        return RetrofitUtils.getHttpService().getEveryDatTask();
    }

    @Override
    public Observable<BaseHttpResult<SignInBean>> getSignTask() {
        return RetrofitUtils.getHttpService().getSignTask();
    }

    /**
     * The result payload is typed Object, so callers can rely only on the BaseHttpResult wrapper,
     * not on a typed body.
     */
    @Override
    public Observable<BaseHttpResult<Object>> signIn() {
        return RetrofitUtils.getHttpService().signIn();
    }
}
