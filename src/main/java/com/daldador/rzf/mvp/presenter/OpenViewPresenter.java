/*
 * Sends two requests through the model from createModel. openView sends a gps string and, on any
 * non-null reply, calls the view's openView. setUserShare reports a share for a gps string and a
 * model id and only logs the reply. Both compose the model's observable with
 * RxSchedulers.applySchedulers bound to the presenter's lifecycle provider before subscribing, and
 * both send failure messages to the view's showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.mvp.contract.OpenViewContract;
import com.daldador.rzf.mvp.model.OpenViewModel;

public class OpenViewPresenter extends BasePresenter<OpenViewContract.Model, OpenViewContract.View> {
    private int pageNumber = 0;

    @Override
    protected OpenViewContract.Model createModel() {
        return new OpenViewModel();
    }


    public void openView(String gps) {
        getModel().openView(gps)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        // The reply body is never read. Only the presence of a result object
                        // matters, so a null result leaves the view untouched and shows no error.
                        if (result != null)
                            mView.openView();
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * 上报分享
     *
     * @param gps
     */
    public void setUserShare(String gps, String modelId) {
        getModel().userShare(gps, modelId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        // Success only logs the result. The view hears about this request only
                        // when it fails.
                        if (result != null)
                            LogUtils.d(result);
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        getView().showError(msg);
                    }
                });
    }
}
