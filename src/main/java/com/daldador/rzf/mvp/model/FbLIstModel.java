/*
 * Fetches the full Fb list for its contract in one call to the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.FbListBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.FbListContract;

import io.reactivex.Observable;

import java.util.List;

public class FbLIstModel extends BaseModel implements FbListContract.Model {
    /**
     * No paging parameter is sent, so the whole list comes back in one BaseHttpResult.
     */
    @Override
    public Observable<BaseHttpResult<List<FbListBean>>> getFbList() {
        return RetrofitUtils.getHttpService().getFbList();
    }
}
