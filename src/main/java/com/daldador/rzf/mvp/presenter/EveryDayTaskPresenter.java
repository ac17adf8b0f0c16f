/*
 * Loads sign-in state and performs a sign-in through EveryDayTaskModel. These are two independent
 * requests, and each reports to the view. getData delivers a SignInBean to showData, and signIn
 * passes whatever data its response holds to signInSuccess. Neither method depends on the other
 * having run, and neither keeps state in the presenter.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.mvp.contract.EveryDayTaskContrat;
import com.daldador.rzf.mvp.model.EveryDayTaskModel;

public class EveryDayTaskPresenter extends BasePresenter<EveryDayTaskContrat.Model, EveryDayTaskContrat.View> {
    @Override
    protected EveryDayTaskContrat.Model createModel() {
        return new EveryDayTaskModel();
    }

    public void getData() {
        getModel().getData().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SignInBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SignInBean> response) {
                        if (response != null) {
                            mView.showData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });

    }

    public void signIn(){
        getModel().signIn().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if(response!=null){
                            mView.signInSuccess(response.getData());
                        }
                    }

                    // A failed sign-in only reports the message. There is no retry and no separate
                    // network-error call.
                    @Override
                    public void onFailure(String msg, boolean isNetError) {

                        getView().showError(msg);
                    }
                });
    }
}
