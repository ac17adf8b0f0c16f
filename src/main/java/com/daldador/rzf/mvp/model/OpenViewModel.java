/*
 * Data layer with two independent requests, opening a view item and recording a share. Each is
 * passed unchanged to the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.OpenViewContract;

import io.reactivex.Observable;

public class OpenViewModel extends BaseModel implements OpenViewContract.Model {
    @Override
    public Observable<BaseHttpResult<Object>> openView(String param) {
        return RetrofitUtils.getHttpService().openhiview(param);
    }

    @Override
    public Observable<BaseHttpResult<String>> userShare(String course_id, String shareType) {
        return RetrofitUtils.getHttpService().userShare(course_id,shareType);
    }
}
