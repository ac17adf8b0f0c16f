/*
 * Loads the list of ZkCourseListBean entries from ZkLIstModel in one request, run through
 * RxSchedulers with the lifecycle provider, and hands it to showZkList. On failure a 403 first
 * calls showNetError, and every failure then shows the error text.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.ZkCourseListBean;
import com.daldador.rzf.mvp.contract.ZkListContract;
import com.daldador.rzf.mvp.model.ZkLIstModel;

import java.util.List;

public class ZkListPresenter extends BasePresenter<ZkListContract.Model, ZkListContract.View> {

    @Override
    protected ZkListContract.Model createModel() {
        return new ZkLIstModel();
    }

    public void fetchZkList() {
        getModel().getZkList()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<ZkCourseListBean>>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<ZkCourseListBean>> result) {
                        // Only the wrapper is checked, so a null or empty list is still passed to
                        // the view.
                        if (result!=null){
                            getView().showZkList(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        // For a 403 the view gets both calls: showNetError first, then showError
                        // with the text.
                        if (is403Forbidden){
                            getView().showNetError();
                        }
                        getView().showError(error);
                    }
                });
    }
}
