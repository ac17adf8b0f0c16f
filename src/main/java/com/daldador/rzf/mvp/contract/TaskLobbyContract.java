/*
 * Declares two argument-free Model calls, for account data and for a MyHiBi value, each mirrored
 * by a View method that takes the unwrapped payload.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;

import io.reactivex.Observable;

public interface TaskLobbyContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<MyUserInfoEntity>> getAccount();

        Observable<BaseHttpResult<MyHiBi>> getMyHiBi();
    }

    interface View extends IView {

        /**
         * This View method receives an already loaded MyUserInfoEntity and does not fetch one.
         */
        void getAccount(MyUserInfoEntity data);

        void showHiBi(MyHiBi data);

    }
}
