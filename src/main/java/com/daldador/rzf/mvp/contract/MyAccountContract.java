/*
 * Declares Model calls that upload an avatar file, update profile fields and load the account,
 * each paired with a View callback that takes its result.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HeadImgBean;
import com.daldador.rzf.data.entity.MyUserInfoEntity;

import io.reactivex.Observable;

import java.io.File;

public interface MyAccountContract {

    interface View extends IView {
        void uploadHeadSuccess(HeadImgBean headImgBean);

        void updateAccount(MyUserInfoEntity entity);

        void getAccount(MyUserInfoEntity entity);
    }

    interface Model extends IModel {
        Observable<BaseHttpResult<HeadImgBean>> uploadHead(File file);

        /**
         * All six fields are strings, avatarUrl among them, and the updated MyUserInfoEntity that
         * comes back is the type updateAccount takes.
         */
        Observable<BaseHttpResult<MyUserInfoEntity>> updateUserInfo(String nickName, String sex, String province, String birth, String introduction, String avatarUrl);

        Observable<BaseHttpResult<MyUserInfoEntity>> getAccount();
    }
}
