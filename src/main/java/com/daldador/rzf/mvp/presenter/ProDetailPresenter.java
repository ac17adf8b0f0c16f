/*
 * Loads a project's detail in pages of ten. The offset sent is pageNumber, which the presenter
 * keeps between calls. The view gets the data together with the isRefresh flag, so it knows
 * whether this was a refresh or a load-more. On failure a network error triggers showNetError, and
 * every failure then goes to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.ProDetailBean;
import com.daldador.rzf.mvp.contract.ProDetailContract;
import com.daldador.rzf.mvp.model.ProDetailModel;

public class ProDetailPresenter extends BasePresenter<ProDetailContract.Model, ProDetailContract.View> {
    private int pageNumber = 0;

    @Override
    protected ProDetailContract.Model createModel() {
        return new ProDetailModel();
    }

    /**
     * If isRefresh is true the offset restarts at 0; if false it grows by 10. For example, one
     * refresh followed by two load-more calls sends 0, then 10, then 20.
     */
    public void getProjectDetail(String projectId, final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 0;
        } else {
            // pageNumber changes before the request is made and is set back if the request
            // fails, so the next load-more call asks for the same page again.
            pageNumber += 10;
        }
        final int requestedOffset = pageNumber;
        getModel().getProjectDetail(pageNumber, projectId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ProDetailBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ProDetailBean> result) {
                        if (result != null)
                            getView().showProDetailData(result.getData(), isRefresh);
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        if (!isRefresh && pageNumber == requestedOffset) {
                            pageNumber -= 10;
                        }
                        // Network errors call showNetError and then showError, in that order.
                        // Other failures call only showError.
                        if (isNetError) {
                            getView().showNetError();
                        }
                        getView().showError(msg);
                    }
                });
    }
}
