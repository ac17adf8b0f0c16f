/*
 * Backs the mine screen with three separate requests through MineModel: the HiBi balance, the
 * account info and the user task. Each chain applies the lifecycle-bound schedulers from
 * RxSchedulers. On success it passes getData() to the matching view method, and every failure
 * message goes to showError. The methods share no state, so they can be called in any order and
 * run at the same time.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.UserTaskBean;
import com.daldador.rzf.mvp.contract.MineContract;
import com.daldador.rzf.mvp.model.MineModel;

public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> {
    @Override
    protected MineContract.Model createModel() {
        return new MineModel();
    }

    /**
     * Fetches the MyHiBi balance and shows it through showHiBi. A null result wrapper is dropped,
     * so the view is not called at all.
     */
    public void getMyHiBi() {
        getModel().getMyHiBi().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<MyHiBi>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MinePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<MyHiBi> value) {
                if (value != null) {
                    MinePresenter.this.mView.showHiBi(value.getData());
                }
            }
        });
    }

    /**
     * Fetches MyUserInfoEntity and hands it to the view's getAccount. Failure only shows the
     * message.
     */
    public void getAccount() {
        getModel().getAccount().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<MyUserInfoEntity>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MinePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<MyUserInfoEntity> value) {
                if (value != null) {
                    MinePresenter.this.mView.getAccount(value.getData());
                }
            }
        });
    }

    /**
     * Fetches the UserTaskBean and hands it to the view's getUserTask. It works like the two
     * requests above, with no paging or state.
     */
    public void getUserTask() {
        getModel().getUserTask().compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<UserTaskBean>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MinePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<UserTaskBean> value) {
                if (value != null) {
                    MinePresenter.this.mView.getUserTask(value.getData());
                }
            }
        });
    }
}
