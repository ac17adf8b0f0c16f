/*
 * Sends four certificate and PPT requests and reports each reply's ExchangeBean to the view method
 * with the same name. applyCertificate takes one id. getCertificate takes a name plus a
 * certificate id and a course id. applyPPT takes a certificate id, and getPPT takes a certificate
 * id and a course id. All four follow the same subscribe pattern, so a change to that pattern
 * should be made in all of them. No state is held, and the view tells replies apart only by the
 * callback they arrive on. Failures from all four go to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.ExchangeBean;
import com.daldador.rzf.mvp.contract.UserExchangeContract;
import com.daldador.rzf.mvp.model.UserExchangeModel;

/**
 * @DESC 积分兑换的P
 */
public class UserExchangePresenter extends BasePresenter<UserExchangeContract.Model, UserExchangeContract.View> {
    @Override
    protected UserExchangeContract.Model createModel() {
        return new UserExchangeModel();
    }

    /**
     * 申请证书
     */
    public void applyCertificate(String id) {
        // The id goes to the model unchanged. Nothing here checks it for null or empty values.
        getModel().applyCertificate(id).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ExchangeBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ExchangeBean> result) {
                        if (result != null)
                            mView.applyCertificate(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * 获取证书
     */
    public void getCertificate(String name, String certificateId, String courseId) {
        // The three strings go to the model in the order they arrive: name, certificateId,
        // courseId.
        getModel().getCertificate(name, certificateId, courseId).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ExchangeBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ExchangeBean> result) {
                        if (result != null)
                            mView.getCertificate(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * 申请PPT
     */
    public void applyPPT(String certificateId) {
        // Takes a certificateId, not a separate PPT id. applyPPT and getPPT both use it, and
        // getPPT also needs the courseId.
        getModel().applyPPT(certificateId).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ExchangeBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ExchangeBean> result) {
                        if (result != null)
                            mView.applyPPT(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * 获取PPT
     */
    public void getPPT(String certificateId, String courseId) {
        getModel().getPPT(certificateId, courseId).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ExchangeBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ExchangeBean> result) {
                        // As in the other three requests, a null result means the view gets no
                        // callback and no error message.
                        if (result != null)
                            mView.getPPT(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }
}
