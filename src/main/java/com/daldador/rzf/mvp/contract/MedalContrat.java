/*
 * Declares a Model that loads one MedalBean with no arguments, and a View that displays it.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MedalBean;

import io.reactivex.Observable;

public interface MedalContrat {
    interface Model extends IModel {
        Observable<BaseHttpResult<MedalBean>> getData();
    }

    interface View extends IView {
        void showData(MedalBean medal);
    }
}
