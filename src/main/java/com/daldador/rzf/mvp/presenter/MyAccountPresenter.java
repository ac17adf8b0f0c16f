/*
 * Reads, edits and uploads pictures for the user's account through MyAccountModel. Each method
 * builds its own request chain, binds it to the lifecycle through RxSchedulers, and sends the
 * result to a different view callback. Unlike most presenters here, it builds BaseObserver with
 * only the view argument. Failures all go to showError, and the presenter keeps no fields of its
 * own between calls.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.HeadImgBean;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.mvp.contract.MyAccountContract;
import com.daldador.rzf.mvp.model.MyAccountModel;

import java.io.File;

public class MyAccountPresenter extends BasePresenter<MyAccountContract.Model, MyAccountContract.View> {

    @Override
    protected MyAccountContract.Model createModel() {
        return new MyAccountModel();
    }

    /**
     * Loads the current MyUserInfoEntity and passes its data to the view's getAccount. A null
     * wrapper leaves the view untouched.
     */
    public void getAccount() {
        getModel().getAccount().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyUserInfoEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyUserInfoEntity> value) {
                        if (value != null) {
                            mView.getAccount(value.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        mView.showError(msg);
                    }
                });
    }


    /**
     * Sends all six profile fields to the model's updateUserInfo in the order they are received.
     * The updated MyUserInfoEntity comes back to the view's updateAccount, so the caller must pass
     * the current values of any field it does not mean to change.
     */
    public void updateAccount(String id, String picPath, String phone, String nickName, String userName, String userGender) {
        getModel().updateUserInfo(id, picPath, phone, nickName, userName, userGender)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyUserInfoEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyUserInfoEntity> value) {
                        if (value != null) {
                            mView.updateAccount(value.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        mView.showError(msg);
                    }
                });
    }


    /**
     * Uploads the given file and reports the returned HeadImgBean through uploadHeadSuccess. A
     * null wrapper means no callback, and failures show their message.
     */
    public void uploadHead(File fileImg){
        getModel().uploadHead(fileImg).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<HeadImgBean>(getView()) {
            @Override
            public void onFailure(String msg, boolean isNetWorkError) {
                mView.showError(msg);
            }

            @Override
            public void onSuccess(BaseHttpResult<HeadImgBean> bean) {
                if(null!=bean){
                    mView.uploadHeadSuccess(bean.getData());
                }
            }
        });
    }

}
