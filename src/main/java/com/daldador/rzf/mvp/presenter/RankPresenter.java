/*
 * Fetches a ranking list for a zone id and page number, both given by the caller, and passes the
 * reply's data to showRankList. Failures go to showError. No page state is kept here, so the
 * caller chooses every page.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.RankBean;
import com.daldador.rzf.mvp.contract.RankContract;
import com.daldador.rzf.mvp.model.RankModel;

public class RankPresenter extends BasePresenter<RankContract.Model, RankContract.View> {

    @Override
    protected RankContract.Model createModel() {
        return new RankModel();
    }

    public void getRankList(int zoneId, int page) {
        getModel().getRankingList(zoneId, page)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<RankBean>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<RankBean> result) {
                        if (result != null)
                            getView().showRankList(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        getView().showError(msg);
                    }
                });
    }
}
