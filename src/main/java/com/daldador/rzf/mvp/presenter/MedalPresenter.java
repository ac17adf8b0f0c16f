/*
 * Loads the single MedalBean summary through the model and hands it to showData, or hands the
 * failure message to showError. It keeps no state and, like MedalListPresenter, passes true as
 * BaseObserver's second argument.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.MedalBean;
import com.daldador.rzf.mvp.contract.MedalContrat;
import com.daldador.rzf.mvp.model.MedalModel;

public class MedalPresenter extends BasePresenter<MedalContrat.Model, MedalContrat.View> {
    @Override
    protected MedalContrat.Model createModel() {
        return new MedalModel();
    }
    public void getData() {
        getModel().getData()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MedalBean>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<MedalBean> result) {
                        if (result != null) {
                            // Only the result wrapper is checked, so showData may get null when
                            // the reply carries no data.
                            mView.showData(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        mView.showError(message);
                    }
                });
    }
}
