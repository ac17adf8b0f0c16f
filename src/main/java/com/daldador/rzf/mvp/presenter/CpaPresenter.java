/*
 * Fetches one detail record for a task id and passes its data to the view. On failure, network
 * errors are flagged before the error message is shown.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.CpaDetailBean;
import com.daldador.rzf.mvp.contract.CpaContract;
import com.daldador.rzf.mvp.model.CpaModel;

public class CpaPresenter extends BasePresenter<CpaContract.Model , CpaContract.View> {

    @Override
    protected CpaContract.Model createModel() {
        return new CpaModel();
    }

    /**
     * The task id goes straight to the model's getfbDetail. The response holds a single
     * CpaDetailBean rather than a list, and a null response makes no view call.
     */
    public void getFblist(int taskId){
        getModel().getfbDetail(taskId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<CpaDetailBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<CpaDetailBean> response) {
                        if(response!=null){
                            mView.showCpaDetailData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        // On a network failure the view gets showNetError and then showError,
                        // while any other failure gets only showError.
                        if(isNetError){
                            mView.showNetError();
                        }
                        mView.showError(msg);
                    }
                });
    }

}
