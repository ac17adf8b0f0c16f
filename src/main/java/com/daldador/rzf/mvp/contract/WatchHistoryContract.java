/*
 * Pairs a paged history fetch with the removal of a single entry, keyed by userIdHistoryId.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.WatchHistoryEntity;

import io.reactivex.Observable;

import java.util.List;

public interface WatchHistoryContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<WatchHistoryEntity>>> myWatchHistory(int page);

        Observable<BaseHttpResult<Object>> removeatchHistory(String userIdHistoryId);
    }

    interface View extends IView {
        /**
         * Receives the page number along with the entries, matching the page argument of
         * myWatchHistory.
         */
        void getMyWatchHistory(List<WatchHistoryEntity> data, boolean b, int page);

        /**
         * Receives an untyped Object, the same payload type that removeatchHistory wraps.
         */
        void removeMyWatchHistory(Object data);
    }

}
