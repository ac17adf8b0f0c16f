/*
 * Drives a VIP purchase screen. It reads the MyHiBi balance, the account, the list of VIP
 * packages, the WxBean payment info and the AlPayInfoBean order info, starts a payment through
 * goHiPay, and sends an order number back through one of two callback calls. Each method is a
 * single request to VipPayModel, run through RxSchedulers with the lifecycle provider. A non-null
 * result goes to the view method of the same role. The presenter holds no state. Every failure
 * handler shows only the error text through mView.showError, and the 403 flag is never used.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.MyVipPackageBean;
import com.daldador.rzf.mvp.contract.VipPayContract;
import com.daldador.rzf.mvp.model.VipPayModel;
import com.daldador.umeng.module.bean.WxBean;

import java.util.List;

public class VipPayPresenter extends BasePresenter<VipPayContract.Model, VipPayContract.View> {

    @Override
    protected VipPayContract.Model createModel() {
        return new VipPayModel();
    }

    /**
     * Reads the current MyHiBi data for the signed-in user and passes it to showHiBi.
     */
    public void getMyHiBi() {
        getModel().getMyHiBi()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyHiBi>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyHiBi> result) {
                        if (result!=null){
                            mView.showHiBi(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Starts a payment for a package id with an integer payWay that is passed on unchanged. Unlike
     * the lookups beside it, this observer is built with the flag set to true.
     */
    public void goHiPay(String id, int payWay) {
        getModel().goHiPay(id,payWay)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<HiPayRetrunBean>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<HiPayRetrunBean> result) {
                        if (result!=null){
                            // The HiPayRetrunBean goes back to the view's goHiPay method, which
                            // has the same name as this presenter method.
                            mView.goHiPay(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Loads the account as a MyUserInfoEntity; this observer is built from the view alone.
     */
    public void getAccount() {
        getModel().getAccount()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyUserInfoEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyUserInfoEntity> result) {
                        if (result!=null){
                            mView.getAccount(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Loads the packages on offer as a list; this is the other observer here that is built with
     * the flag set to true.
     */
    public void getVipPackage() {
        getModel().getVipPackage()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<MyVipPackageBean>>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<MyVipPackageBean>> result) {
                        if (result!=null){
                            mView.getVipPackage(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Fetches the WxBean for a given uuid and passes it to getWxPayInfo on the view.
     */
    public void getWxPayInfo(String uuid) {
        getModel().getWxPayInfo(uuid)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<WxBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<WxBean> result) {
                        if (result!=null){
                            mView.getWxPayInfo(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Fetches the AlPayInfoBean for a given uuid and passes it to getOrderNo on the view.
     */
    public void getOrderNo(String uuid) {
        getModel().getOrderNo(uuid)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AlPayInfoBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AlPayInfoBean> result) {
                        if (result!=null){
                            mView.getOrderNo(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Sends an order number back through callBackWxOrderNo.
     */
    public void callBackWxOrderNo(String orderno) {
        getModel().callBackWxOrderNo(orderno)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result!=null){
                            // This reply and the one from callBackAlOrderNo both reach the same
                            // view method, so callBackOrderNo cannot tell which call answered from
                            // its argument alone.
                            mView.callBackOrderNo(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

    /**
     * Sends an order number back through callBackAlOrderNo; the handling is the same as in
     * callBackWxOrderNo apart from the model call.
     */
    public void callBackAlOrderNo(String orderno) {
        getModel().callBackAlOrderNo(orderno)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result!=null){
                            mView.callBackOrderNo(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        mView.showError(error);
                    }
                });
    }

}
