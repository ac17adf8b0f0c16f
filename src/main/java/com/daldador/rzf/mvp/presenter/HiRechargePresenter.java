/*
 * Fetches two things through HiRechargeModel: a list of HiMoneyRecordBean records for showData,
 * and a single MyHiBi value for showHiBi. The two requests are independent and may be called in
 * either order. Each one only forwards data to the view and keeps no state in the presenter. A
 * failure in either call reaches the view only through showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.HiMoneyRecordBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.mvp.contract.HiRechargeContrat;
import com.daldador.rzf.mvp.model.HiRechargeModel;

import java.util.List;

public class HiRechargePresenter extends BasePresenter<HiRechargeContrat.Model,HiRechargeContrat.View> {
    @Override
    protected HiRechargeContrat.Model createModel() {
        return new HiRechargeModel();
    }

    /**
     * The record list is fetched in one request without paging arguments, and a null response
     * makes no view call.
     */
    public void getData(){
        getModel().getData().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<HiMoneyRecordBean>>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<HiMoneyRecordBean>> response) {
                        if (response!=null){
                            mView.showData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    public void getMyHiBi(){
        getModel().getMyHiBi().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyHiBi>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyHiBi> response) {
                        if(response!=null){
                            mView.showHiBi(response.getData());
                        }
                    }

                    // Only the message reaches the view, and isNetError is not read.
                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

}
