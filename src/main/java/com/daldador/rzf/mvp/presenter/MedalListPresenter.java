/*
 * Loads the medal list for a given type and sends a click action for one medal id, forwarding both
 * replies to the view through mView. Neither call keeps any state, and both pass true as
 * BaseObserver's second argument.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.MedalListBean;
import com.daldador.rzf.mvp.contract.MedalListContrat;
import com.daldador.rzf.mvp.model.MedalListModel;

import java.util.List;

public class MedalListPresenter extends BasePresenter<MedalListContrat.Model, MedalListContrat.View> {
    @Override
    protected MedalListContrat.Model createModel() {
        return new MedalListModel();
    }
    public void getData(String type) {
        getModel().getData(type)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<MedalListBean>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<MedalListBean>> result) {
                        if (result != null) {
                            // Only the wrapper is checked, so showData may receive a null or empty
                            // list.
                            mView.showData(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        mView.showError(message);
                    }
                });
    }

    public void getClick(String id) {
        getModel().getClick(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                            mView.showClick(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        mView.showError(message);
                        // A failure is reported twice: as an error, and again through showClick.
                        // So showClick receives either the server's untyped data or this message
                        // string, and must handle both.
                        mView.showClick(message);
                    }
                });
    }
}
