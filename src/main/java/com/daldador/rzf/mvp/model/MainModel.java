/*
 * Supplies the main screen with version check data and the current user's account through the
 * shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.VersionInfo;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MainContract;

import io.reactivex.Observable;

public class MainModel extends BaseModel implements MainContract.Model {
    @Override
    public Observable<BaseHttpResult<VersionInfo>> checkAppVersion() {
        return RetrofitUtils.getHttpService().checkAppVersion();
    }

    /**
     * getAccount is backed by the service's getUserInfo, the same call that MineModel and
     * MyAccountModel use.
     */
    @Override
    public Observable<BaseHttpResult<MyUserInfoEntity>> getAccount() {
        return RetrofitUtils.getHttpService().getUserInfo();
    }
}
