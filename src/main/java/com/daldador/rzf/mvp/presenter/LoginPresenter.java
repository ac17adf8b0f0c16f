/*
 * Drives the login screen: WeChat login, login by phone and code, and sending a phone verification
 * code. Each method sends one model request through the lifecycle-bound schedulers and routes the
 * reply to a navigation or feedback call on the view. No state is kept between calls. The
 * observers use BaseObserver's one-argument constructor, unlike the other presenters, which also
 * pass a boolean.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.mvp.contract.LoginContract;
import com.daldador.rzf.mvp.model.LoginModel;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    public void wxLogin(String openId,String unionId,String headImg,String nickname,String sex,String province,String city) {
        getModel().wxLogin(openId,unionId,headImg,nickname,sex,province,city)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserInfo>(getView()) {

            @Override
            public void onSuccess(BaseHttpResult<UserInfo> result) {
                // Loading is hidden first, so the indicator is cleared whichever screen follows.
                getView().hideLoading();
                if (result !=null && result.getData() !=null){
                    LogUtils.d(result.getData());
                    // Only status "0" leads to phone binding. Status "-1" and every other value
                    // open the home screen with the user info; for example, "1" goes home.
                    // getStatus() must be non-null, because equals is called on it.
                    if (result.getData().getStatus().equals("-1")){
                        getView().launchHomeActivity(result.getData());
                    }else if (result.getData().getStatus().equals("0")){
                        getView().launchBindPhoneActivity();
                    }else {
                        getView().launchHomeActivity(result.getData());
                    }
                }

            }

            @Override
            public void onFailure(String message, boolean netError) {
                getView().showError(message);
            }
        });
    }

    public void phoneLogin(String phone, String code) {
        getModel().phoneLogin(phone,code)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserInfo>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<UserInfo> result) {
                        if (result !=null ){
                            // Only the result wrapper is checked, and the user data is handed to
                            // the view as is.
                            getView().launchHomeActivity(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    public void getPhoneCode(String phone){

        getModel().getPhoneCode(phone)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                            // On success the resend countdown starts, and the server's message
                            // text is shown through showError, so success text reuses the error
                            // display.
                            getView().startCountDown();
                            getView().showError(result.getData());
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    /**
     * Sends the same getPhoneCode request as the method above, with the same success and failure
     * handling.
     */
    public void BindCode(String phone){

        getModel().getPhoneCode(phone)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        getView().startCountDown();
                        getView().showError(result.getData());
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }
}
