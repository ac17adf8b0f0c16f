/*
 * Fetches the full list of FbListBean items in a single request, with no paging or arguments, and
 * hands it to the view.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.FbListBean;
import com.daldador.rzf.mvp.contract.FbListContract;
import com.daldador.rzf.mvp.model.FbLIstModel;

import java.util.List;

public class FbListPresenter extends BasePresenter<FbListContract.Model,FbListContract.View> {
    @Override
    protected FbListContract.Model createModel() {
        return new FbLIstModel();
    }

    public void fetchFbList(){
        getModel().getFbList()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<FbListBean>>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<FbListBean>> response) {
                        // A null response leaves the view without a call. Otherwise the list is
                        // passed on as the response holds it, including when it is empty.
                        if(response!=null){
                            getView().showFbListData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        // A network failure calls showNetError before showError, and every other
                        // failure calls showError alone.
                        if(isNetError){
                            getView().showNetError();
                        }
                        getView().showError(msg);
                    }
                });
    }
}
