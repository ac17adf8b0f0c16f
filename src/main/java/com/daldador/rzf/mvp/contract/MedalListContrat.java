/*
 * Declares a Model that loads a MedalListBean list for a category string and sends a click with a
 * string parameter, and a View that shows the list or the untyped click result.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MedalListBean;

import io.reactivex.Observable;

import java.util.List;

public interface MedalListContrat {
    interface Model extends IModel {
        Observable<BaseHttpResult<List<MedalListBean>>> getData(String category);

        Observable<BaseHttpResult<Object>> getClick(String param);
    }

    interface View extends IView {
        void showData(List<MedalListBean> medalList);

        void showClick(Object result);
    }
}
