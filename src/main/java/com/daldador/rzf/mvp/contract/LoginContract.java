/*
 * Declares a Model that requests a phone code, logs in by phone and code, or logs in through
 * wxLogin with profile fields. It also declares a View that starts a countdown, opens the phone
 * binding screen, or opens the home screen with the returned UserInfo.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.UserInfo;

import io.reactivex.Observable;

public interface LoginContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<String>> getPhoneCode(String phone);

        Observable<BaseHttpResult<UserInfo>> phoneLogin(String phone, String code);

        /**
         * All seven arguments, sex and location among them, are plain strings, and the result is
         * the same UserInfo type that phoneLogin yields.
         */
        Observable<BaseHttpResult<UserInfo>> wxLogin(
                String openid,
                String loginType,
                String nickname,
                String headIcon,
                String sex,
                String location,
                String wxCode);

    }

    interface View extends IView {
        void startCountDown();

        void launchBindPhoneActivity();//跳转到绑定手机界面

        void launchHomeActivity(UserInfo userInfo);
    }
}
