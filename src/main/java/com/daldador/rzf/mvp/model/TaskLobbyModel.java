/*
 * Data layer for the task lobby: it fetches the MyHiBi data and the account info. These are two
 * independent requests with no required order between them.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.TaskLobbyContract;

import io.reactivex.Observable;

public class TaskLobbyModel extends BaseModel implements TaskLobbyContract.Model{

    @Override
    public Observable<BaseHttpResult<MyHiBi>> getMyHiBi() {
        return RetrofitUtils.getHttpService().getMyHibi();
    }

    @Override
    public Observable<BaseHttpResult<MyUserInfoEntity>> getAccount() {
        return RetrofitUtils.getHttpService().getUserInfo();
    }

}
