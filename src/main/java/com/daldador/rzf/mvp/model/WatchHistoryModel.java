/*
 * Watch history data layer: it loads history by an int parameter and removes entries identified by
 * a string. Both go through the shared HTTP service, and the results are passed back unchanged.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.WatchHistoryEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.WatchHistoryContract;

import io.reactivex.Observable;

import java.util.List;

public class WatchHistoryModel extends BaseModel implements WatchHistoryContract.Model{

    @Override
    public Observable<BaseHttpResult<List<WatchHistoryEntity>>> myWatchHistory(int param) {
        return RetrofitUtils.getHttpService().myWatchHistory(param);
    }

    @Override
    public Observable<BaseHttpResult<Object>> removeatchHistory(String param) {
        return RetrofitUtils.getHttpService().removeatchHistory(param);
    }
}
