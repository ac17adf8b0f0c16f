/*
 * Provides the recharge screen's record list and current balance through two independent calls to
 * the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HiMoneyRecordBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.HiRechargeContrat;

import io.reactivex.Observable;

import java.util.List;

public class HiRechargeModel extends BaseModel implements HiRechargeContrat.Model {
    @Override
    public Observable<BaseHttpResult<List<HiMoneyRecordBean>>> getData() {
        return RetrofitUtils.getHttpService().getHiMoenyList();
    }

    /**
     * Calls the same getMyHibi endpoint as MineModel, MyBalanceModel and MyHIBiModel, so all four
     * receive the same MyHiBi type.
     */
    @Override
    public Observable<BaseHttpResult<MyHiBi>> getMyHiBi() {
        return RetrofitUtils.getHttpService().getMyHibi();
    }
}
