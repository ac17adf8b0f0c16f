/*
 * Updates the user's name through NikeNameUpdataModel and reports back to the view. The model call
 * is named updata, and the presenter keeps no state.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.mvp.contract.NikeNameUpdateContrat;
import com.daldador.rzf.mvp.model.NikeNameUpdataModel;

public class NikeNameUpdatePresenter extends BasePresenter<NikeNameUpdateContrat.Model, NikeNameUpdateContrat.View> {
    @Override
    protected NikeNameUpdateContrat.Model createModel() {
        return new NikeNameUpdataModel();
    }

    /**
     * Sends the name to the model's updata. Unlike the other presenters here, it passes the whole
     * BaseHttpResult to the view's updata rather than getData(). A null wrapper is ignored, and
     * failures go to showError.
     */
    public void updataName(String name) {
        getModel().updata(name).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<Object>(mView) {
            @Override
            public void onSuccess(BaseHttpResult<Object> obj) {
                if (obj != null) {
                    mView.updata(obj);
                }
            }

            @Override
            public void onFailure(String msg, boolean isNetWorkError) {
                mView.showError(msg);
            }
        });
    }
}
