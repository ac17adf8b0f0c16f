/*
 * Fetches the detail for one system entry: getSysDetail passes its single string to the
 * getSysDetailInfo request and returns that Observable without any mapping.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.SystemDetailBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.SysDetailContract;

import io.reactivex.Observable;

public class SysDetailModel extends BaseModel implements SysDetailContract.Model {


    @Override
    public Observable<BaseHttpResult<SystemDetailBean>> getSysDetail(String param) {
        return RetrofitUtils.getHttpService().getSysDetailInfo(param);
    }

}
