/*
 * Declares a Model that checks the app version and loads the account, and a View that shows an
 * upgrade dialog with the VersionInfo or receives the MyUserInfoEntity.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.VersionInfo;

import io.reactivex.Observable;

/**
 * 主页页面相关接口
 */
public interface MainContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<VersionInfo>> checkAppVersion();
        Observable<BaseHttpResult<MyUserInfoEntity>> getAccount();

    }

    interface View extends IView {
        void showUpgradeDialog(VersionInfo versionInfo);

        void getAccount(MyUserInfoEntity entity);
    }
}
