/*
 * Declares a Model that adds favirte courses from a single courseIds string, and a View that is
 * told of success with the returned String.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface NewGiftVipContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<String>> addFavirteCourses(String courseIds);
    }

    interface View extends IView {
        void collectionSuccess(String data);
    }

}
