/*
 * Handles the HiBi wallet through MyHIBiModel: the balance, the list of options from getHiList,
 * and order creation and confirmation for WeChat and Alipay. Per the model's method names, the
 * expected order is to fetch the pay info or order number, complete payment elsewhere, then call
 * the matching callBack method with the value. Both callBack methods report to the same view
 * method. No state is kept between calls, and every failure goes to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiListBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.mvp.contract.MyHiBiContract;
import com.daldador.rzf.mvp.model.MyHIBiModel;
import com.daldador.umeng.module.bean.WxBean;

import java.util.List;

public class MyHiBiPresenter extends BasePresenter<MyHiBiContract.Model, MyHiBiContract.View> {
    @Override
    protected MyHiBiContract.Model createModel() {
        return new MyHIBiModel();
    }

    /**
     * Reads the balance and shows it through showHiBi. Its observer is built with true, while the
     * other calls in this presenter pass false.
     */
    public void getMyHiBi() {
        getModel().getMyHiBi().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<MyHiBi>(getView(), true) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyHiBiPresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<MyHiBi> value) {
                if (value != null) {
                    MyHiBiPresenter.this.mView.showHiBi(value.getData());
                }
            }
        });
    }

    /**
     * Sends the value to the model and returns the WxBean from the reply to the view's
     * getWxPayInfo. A null wrapper is ignored.
     */
    public void getWxPayInfo(String value) {
        getModel().getWxPayInfo(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<WxBean>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyHiBiPresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<WxBean> bean) {
                if (bean != null) {
                    MyHiBiPresenter.this.mView.getWxPayInfo(bean.getData());
                }
            }
        });
    }

    /**
     * Gets an AlPayInfoBean for the value and passes it to the view's getOrderNo. It mirrors
     * getWxPayInfo for the other provider.
     */
    public void getOrderNo(String value) {
        getModel().getOrderNo(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<AlPayInfoBean>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyHiBiPresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<AlPayInfoBean> bean) {
                if (bean != null) {
                    MyHiBiPresenter.this.mView.getOrderNo(bean.getData());
                }
            }
        });
    }

    /**
     * Loads the HiListBean list with no arguments or paging and hands it to the view's getHiList
     * as received.
     */
    public void getHiList() {
        getModel().getHiList().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<HiListBean>>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyHiBiPresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<HiListBean>> bean) {
                if (bean != null) {
                    MyHiBiPresenter.this.mView.getHiList(bean.getData());
                }
            }
        });
    }

    /**
     * Reports the WeChat order value back to the server. The returned String goes to
     * callBackOrderNo, the same callback callBackAlOrderNo uses, so the view cannot tell which
     * method answered.
     */
    public void callBackWxOrderNo(String value) {
        getModel().callBackWxOrderNo(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<String>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyHiBiPresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<String> obj) {
                if (obj != null) {
                    MyHiBiPresenter.this.mView.callBackOrderNo(obj.getData());
                }
            }
        });
    }

    /**
     * Same as callBackWxOrderNo but through the model's Alipay callback. Its String result goes to
     * the shared callBackOrderNo.
     */
    public void callBackAlOrderNo(String value) {
        getModel().callBackAlOrderNo(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<String>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyHiBiPresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<String> obj) {
                if (obj != null) {
                    MyHiBiPresenter.this.mView.callBackOrderNo(obj.getData());
                }
            }
        });
    }
}
