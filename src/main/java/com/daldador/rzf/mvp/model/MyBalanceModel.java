/*
 * Shows the balance and starts a top-up, with one call on the shared HTTP service for each.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MyBalanceContract;

import io.reactivex.Observable;

public class MyBalanceModel extends BaseModel implements MyBalanceContract.Model {


    @Override
    public Observable<BaseHttpResult<MyHiBi>> getMyHiBi() {
        return RetrofitUtils.getHttpService().getMyHibi();
    }

    /**
     * Sends money to getHiPay as an unparsed String and hands the HiPayRetrunBean response back
     * unchanged.
     */
    @Override
    public Observable<BaseHttpResult<HiPayRetrunBean>> goHiPay(String money) {
        return RetrofitUtils.getHttpService().getHiPay(money);
    }
}
