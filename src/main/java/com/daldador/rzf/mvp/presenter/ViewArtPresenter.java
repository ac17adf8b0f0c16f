/*
 * Fills an article screen with a banner strip and an article list that pages by offset.
 * getBannerData is a single independent request. getArtList either restarts at offset 0 or moves
 * the shared pageNumber offset forward by 10, and it undoes that step if the load fails. Both
 * requests go through ViewArtModel and RxSchedulers with the lifecycle provider. A 403 failure
 * also triggers showNetError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.ViewArticleBean;
import com.daldador.rzf.mvp.contract.ViewArtContract;
import com.daldador.rzf.mvp.model.ViewArtModel;

import java.util.List;

public class ViewArtPresenter extends BasePresenter<ViewArtContract.Model, ViewArtContract.View> {

    /**
     * Offset of the first article requested, in steps of 10. For example, a refresh gives 0, two
     * loads-more give 10 and then 20, and a failed load at 20 goes back to 10.
     */
    private int pageNumber = 0;

    @Override
    protected ViewArtContract.Model createModel() {
        return new ViewArtModel();
    }

    public void getBannerData() {
        getModel().getBannerList()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<BannerInfo>>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<BannerInfo>> result) {
                        // An empty banner list leaves the view untouched rather than clearing an
                        // existing banner.
                        if (result != null && result.getData().size() > 0) {
                            getView().showViewBanner(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        // When the server answers 403, the view gets showNetError first and then
                        // showError with the same text, so both run.
                        if (is403Forbidden) {
                            getView().showNetError();
                        }
                        getView().showError(error);
                    }
                });
    }

    public void getArtList(boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 0;
        } else {
            // The offset is advanced before the request and stepped back if it fails, so a retry
            // asks for the same page.
            pageNumber+=10;
        }

        // The offset sent is the already adjusted pageNumber, so a refresh always asks from 0.
        getModel().getViewList(pageNumber)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<ViewArticleBean>>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<ViewArticleBean>> result) {
                        if (result!=null){
                            // isRefresh is passed along so the view knows whether this list comes
                            // from a refresh or a load-more.
                            getView().showViewArtData(result.getData(),isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        // A failed refresh leaves pageNumber at 0; only a load-more undoes its
                        // step.
                        if (!isRefresh) {
                            pageNumber -= 10;
                        }
                        // This order is the reverse of the banner handler: the error text comes
                        // first, then showNetError for a 403.
                        getView().showError(error);
                        if (is403Forbidden){
                            getView().showNetError();
                        }
                    }
                });
    }
}
