/*
 * Fetches the detail of one system by its id and passes the reply's data to showSysDetailInfo.
 * Failure messages go to showError. Nothing is stored between calls, so each call stands on its
 * own.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.SystemDetailBean;
import com.daldador.rzf.mvp.contract.SysDetailContract;
import com.daldador.rzf.mvp.model.SysDetailModel;

public class SysDetailPresenter extends BasePresenter<SysDetailContract.Model, SysDetailContract.View> {

    @Override
    protected SysDetailContract.Model createModel() {
        return new SysDetailModel();
    }

    public void getSysDetailInfo(String sysId) {
        getModel().getSysDetail(sysId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SystemDetailBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SystemDetailBean> result) {
                        // Only a null result is filtered out. The data inside is passed on
                        // unchecked, so the view must handle whatever getData() returns.
                        if (null != result)
                            getView().showSysDetailInfo(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        getView().showError(msg);
                    }
                });
    }
}
