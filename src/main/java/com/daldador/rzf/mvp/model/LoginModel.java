/*
 * Performs the login flows: a wx login built from profile fields, a phone login with a yzm code,
 * and the request for that code. Each one passes straight through to the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.LoginContract;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model {

    /**
     * Forwards the seven profile fields in the order the service's wxLogin takes them; because all
     * of them are Strings, reordering either side would swap values without a compile error.
     */
    @Override
    public Observable<BaseHttpResult<UserInfo>> wxLogin(String openId, String unionId, String
            nickname, String headImage, String sex, String city, String country) {
        return RetrofitUtils.getHttpService().wxLogin(openId, unionId, nickname, headImage, sex,
                city, country);
    }

    @Override
    public Observable<BaseHttpResult<UserInfo>> phoneLogin(String phone, String yzm) {
        return RetrofitUtils.getHttpService().phoneLogin(phone, yzm);
    }

    @Override
    public Observable<BaseHttpResult<String>> getPhoneCode(String phone) {
        return RetrofitUtils.getHttpService().getPhoneCode(phone);
    }
}
