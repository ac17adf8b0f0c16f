/*
 * Declares Model calls openView, by id, and userShare, by courseId and type, and a View whose
 * openView callback takes no data.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface OpenViewContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<Object>> openView(String id);

        Observable<BaseHttpResult<String>> userShare(String courseId, String type);

    }

    interface View extends IView {
        void openView();
    }

}
