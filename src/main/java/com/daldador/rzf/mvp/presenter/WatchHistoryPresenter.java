/*
 * Lists the user's watch history in pages of 10 and removes single entries. myWatchHistory keeps
 * the shared pageNumber offset: a pull refresh resets it to 0, and any other call moves it forward
 * by 10 before the request and back again if the request fails. removeWatchHistory is a separate
 * request that hands the server's reply to the view. Both calls go through WatchHistoryModel and
 * RxSchedulers with the lifecycle provider, and failures end in showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.WatchHistoryEntity;
import com.daldador.rzf.mvp.contract.WatchHistoryContract;
import com.daldador.rzf.mvp.model.WatchHistoryModel;

import java.util.List;

public class WatchHistoryPresenter extends BasePresenter<WatchHistoryContract.Model, WatchHistoryContract.View> {

    /**
     * Offset of the first history item requested; it stays a multiple of 10 as long as each failed
     * load-more undoes exactly one step.
     */
    private int pageNumber = 0;

    @Override
    protected WatchHistoryContract.Model createModel() {
        return new WatchHistoryModel();
    }

    /**
     * The isPullRefresh flag decides whether to restart from 0 or continue.
     */
    public void myWatchHistory(boolean isPullRefresh) {

        if (isPullRefresh) {
            pageNumber = 0;
        }else {
            // The offset grows before the request and is moved back if the load fails.
            pageNumber+=10;
        }

        getModel().myWatchHistory(pageNumber)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<WatchHistoryEntity>>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<WatchHistoryEntity>> result) {
                        if (result!=null){
                            // pageNumber is read when the reply arrives, not when the request was
                            // sent, and goes to the view together with the data and the refresh
                            // flag.
                            getView().getMyWatchHistory(result.getData(),isPullRefresh,pageNumber);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        // A failed pull refresh keeps the offset at 0; for example, a failed
                        // load-more at 30 goes back to 20, so the next load-more asks for 30
                        // again.
                        if (!isPullRefresh) {
                            pageNumber -= 10;
                        }
                        mView.showError(error);
                    }
                });
    }

    /**
     * Removes one history entry by id. The model method is removeatchHistory, and this observer is
     * built with the flag set to true.
     */
    public void removeWatchHistory(String id) {
        getModel().removeatchHistory(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result!=null){
                            // The reply is passed on untyped as an Object, and the view receives
                            // whatever the server returned.
                            getView().removeMyWatchHistory(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

}
