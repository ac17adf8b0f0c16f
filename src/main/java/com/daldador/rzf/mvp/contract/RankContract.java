/*
 * Declares a Model that fetches one RankBean for a courseId with a size argument, and a View that
 * shows that single bean.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.RankBean;

import io.reactivex.Observable;

public interface RankContract {
    interface Model extends IModel {
        Observable<BaseHttpResult<RankBean>> getRankingList(int courseId, int size);
    }

    interface View extends IView {
        void showRankList(RankBean dataList);
    }
}
