/*
 * Loads the list of country codes through CountryModel on each call and passes the response data
 * to the view. The BaseObserver here is built with the view as its only argument, while the other
 * presenters also pass a boolean flag.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.CountryCodeBean;
import com.daldador.rzf.mvp.contract.CountryContract;
import com.daldador.rzf.mvp.model.CountryModel;

import java.util.List;

public class CountryPresenter extends BasePresenter<CountryContract.Model,CountryContract.View> {
    @Override
    protected CountryContract.Model createModel() {
        return new CountryModel();
    }

    public void getCountryCodeList(){
        getModel().getCountryCodeList().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CountryCodeBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<CountryCodeBean>> response) {
                        // A null response makes no view call, so nothing is shown for it.
                        if(response!=null){
                            mView.showCountryCodeData(response.getData());
                        }
                    }

                    // Every failure, network or not, reaches the view only as a message, and the
                    // isNetError flag is not read.
                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }
}
