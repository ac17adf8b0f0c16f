/*
 * Declares a Model that fetches one CpaDetailBean by an integer fbId, and a View that shows that
 * single detail or reports a network error.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CpaDetailBean;

import io.reactivex.Observable;

public interface CpaContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<CpaDetailBean>> getfbDetail(int fbId);
    }

    interface View extends IView {
        void showCpaDetailData(CpaDetailBean cpaDetailBean);
        void showNetError();
    }

}
