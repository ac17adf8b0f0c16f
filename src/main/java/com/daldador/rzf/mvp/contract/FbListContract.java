/*
 * Declares a Model that loads a FbListBean list with no arguments, and a View that shows that list
 * or reports a network error.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.FbListBean;

import io.reactivex.Observable;

import java.util.List;

public interface FbListContract {
    interface Model extends IModel {
        Observable<BaseHttpResult<List<FbListBean>>> getFbList();
    }

    interface View extends IView {
        void showFbListData(List<FbListBean> cpaCategoryList);
        void showNetError();
    }
}
