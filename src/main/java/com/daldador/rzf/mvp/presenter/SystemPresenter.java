/*
 * Loads two lists for one screen: the product list, which goes to the view's showTabMenu, and the
 * good-system list, which goes to showGoodSystemList. Both requests take no parameters, keep no
 * state and do not depend on each other. Both use the one-argument BaseObserver constructor,
 * unlike the presenters here that pass a boolean flag. Failures from either go to the same
 * showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.ProListBean;
import com.daldador.rzf.data.entity.SystemBean;
import com.daldador.rzf.mvp.contract.SystemContract;
import com.daldador.rzf.mvp.model.SystemModel;

import java.util.List;

public class SystemPresenter extends BasePresenter<SystemContract.Model, SystemContract.View> {

    @Override
    protected SystemContract.Model createModel() {
        return new SystemModel();
    }

    /**
     * 获取应用产品列表
     */
    public void getProList() {
        getModel().getProList()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<ProListBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<ProListBean>> result) {
                        // The product list's data goes to showTabMenu, so every call of getProList
                        // gives the view a fresh list to build its tab menu from.
                        if (null != result)
                            getView().showTabMenu(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                       getView().showError(msg);
                    }
                });
    }

    /**
     * 获取优秀体系列表
     */
    public void getGoodSystemList(){
        getModel().getGoodSystemList()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<SystemBean>>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<SystemBean>> result) {
                        // A null result skips the update, so the view keeps whatever list it was
                        // showing before.
                        if (null != result)
                            getView().showGoodSystemList(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        getView().showError(msg);
                    }
                });
    }
}
