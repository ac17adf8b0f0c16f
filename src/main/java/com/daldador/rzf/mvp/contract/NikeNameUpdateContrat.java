/*
 * Declares a Model whose updata call sends one string parameter and returns an untyped Object, and
 * a View that receives that result or a network error.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface NikeNameUpdateContrat {
    interface Model extends IModel {
        Observable<BaseHttpResult<Object>> updata(String param);
    }

    interface View extends IView {
        void updata(Object result);
        void showNetError();
    }
}
