/*
 * Data layer for changing the nickname: updata passes its single string to the updataNikeName
 * request and returns that Observable unchanged, with an untyped Object payload.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.NikeNameUpdateContrat;

import io.reactivex.Observable;

public class NikeNameUpdataModel extends BaseModel implements NikeNameUpdateContrat.Model{
    @Override
    public Observable<BaseHttpResult<Object>> updata(String param) {
        return RetrofitUtils.getHttpService().updataNikeName(param);
    }
}
