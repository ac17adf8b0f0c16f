/*
 * Feeds the personal page with balance, account and user task data, each from its own call on the
 * shared HTTP service; nothing is combined or cached here.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.UserTaskBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MineContract;

import io.reactivex.Observable;

public class MineModel extends BaseModel implements MineContract.Model {
    @Override
    public Observable<BaseHttpResult<MyHiBi>> getMyHiBi() {
        return RetrofitUtils.getHttpService().getMyHibi();
    }

    /**
     * Backed by getUserInfo, the same endpoint behind MainModel and MyAccountModel.
     */
    @Override
    public Observable<BaseHttpResult<MyUserInfoEntity>> getAccount() {
        return RetrofitUtils.getHttpService().getUserInfo();
    }

    @Override
    public Observable<BaseHttpResult<UserTaskBean>> getUserTask() {
        return RetrofitUtils.getHttpService().getUserTask();
    }
}
