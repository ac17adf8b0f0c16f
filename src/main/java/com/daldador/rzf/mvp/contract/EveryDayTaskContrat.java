/*
 * Declares a Model with two calls that each yield a SignInBean and a signIn call with an untyped
 * Object payload, and a View that shows the bean or reacts to sign-in success.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.SignInBean;

import io.reactivex.Observable;

public interface EveryDayTaskContrat {
    interface Model extends IModel {
        Observable<BaseHttpResult<SignInBean>> getData();
        Observable<BaseHttpResult<SignInBean>> getSignTask();
        Observable<BaseHttpResult<Object>> signIn();
    }

    interface View extends IView {
        void showData(SignInBean signInBean);
        void signInSuccess(Object params);
    }
}
