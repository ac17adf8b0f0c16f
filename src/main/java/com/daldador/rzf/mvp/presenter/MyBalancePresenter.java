/*
 * Drives the balance screen through MyBalanceModel. One call reads the HiBi balance and the other
 * sends a value to goHiPay and hands the returned HiPayRetrunBean to the view. Neither call
 * depends on the other or on stored state, and both route failures to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.mvp.contract.MyBalanceContract;
import com.daldador.rzf.mvp.model.MyBalanceModel;

public class MyBalancePresenter  extends BasePresenter<MyBalanceContract.Model, MyBalanceContract.View> {
    @Override
    protected MyBalanceContract.Model createModel() {
        return new MyBalanceModel();
    }

    /**
     * Reads the HiBi balance and shows it through showHiBi. It passes false as the observer's
     * second argument, where goHiPay passes true.
     */
    public void getMyHiBi() {
        getModel().getMyHiBi().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<MyHiBi>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyBalancePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<MyHiBi> value) {
                if (value != null) {
                    MyBalancePresenter.this.mView.showHiBi(value.getData());
                }
            }
        });
    }

    /**
     * Sends the given value to the model's goHiPay and passes getData() of the reply to the view's
     * goHiPay. Its observer is built with true, unlike the balance read.
     */
    public void goHiPay(String value) {
        getModel().goHiPay(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<HiPayRetrunBean>(getView(), true) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyBalancePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<HiPayRetrunBean> value) {
                if (value != null) {
                    MyBalancePresenter.this.mView.goHiPay(value.getData());
                }
            }
        });
    }
}
