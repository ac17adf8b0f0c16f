/*
 * Loads two pieces of account data for the task lobby screen: the MyHiBi total through getMyHiBi
 * and the user's info through getAccount. Each request is composed with the lifecycle-bound
 * schedulers and observed with the flag false. On success each passes its data straight to a
 * matching view method, and both send failures to showError. Nothing is stored in the presenter,
 * so the two calls can run in any order.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.mvp.contract.TaskLobbyContract;
import com.daldador.rzf.mvp.model.TaskLobbyModel;

/**
 * @DESC 任务大厅的Presenter
 */
public class TaskLobbyPresenter extends BasePresenter<TaskLobbyContract.Model, TaskLobbyContract.View> {
    @Override
    protected TaskLobbyContract.Model createModel() {
        return new TaskLobbyModel();
    }

    /**
     * 获取我的荷币总数
     */
    public void getMyHiBi() {
        getModel().getMyHiBi().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyHiBi>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyHiBi> result) {
                        if (result != null)
                            mView.showHiBi(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }
    /**
     * 获取我的信息
     */
    public  void getAccount(){
        getModel().getAccount().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MyUserInfoEntity>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<MyUserInfoEntity> result) {
                        // The view method named getAccount receives the data here. Despite its
                        // name, it is a callback with the result, not a fetch.
                        if (result != null)
                            mView.getAccount(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }
}
