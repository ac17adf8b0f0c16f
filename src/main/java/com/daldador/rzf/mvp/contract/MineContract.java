/*
 * Declares three independent Model calls for the account, the MyHiBi value and the user task, each
 * matched by a View callback that takes the same payload type.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.UserTaskBean;

import io.reactivex.Observable;

/**
 * Describe: 我的页面Contract
 */
public interface MineContract {
    interface View extends IView {
        /**
         * MyUserInfoEntity is also the account type in MainContract and MyAccountContract.
         */
        void getAccount(MyUserInfoEntity entity);

        void showHiBi(MyHiBi myHiBi);

        void getUserTask(UserTaskBean taskBean);
    }

    interface Model extends IModel {
        Observable<BaseHttpResult<MyUserInfoEntity>> getAccount();

        Observable<BaseHttpResult<MyHiBi>> getMyHiBi();

        Observable<BaseHttpResult<UserTaskBean>> getUserTask();
    }
}
