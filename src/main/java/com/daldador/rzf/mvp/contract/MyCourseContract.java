/*
 * Declares paged Model calls for the user's courses, Tx entries, orders and favirte courses, plus
 * removeCollect, and a View with one callback for each call.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyCourseEntity;
import com.daldador.rzf.data.entity.MyOrderEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MyCourseContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<MyCourseEntity>>> getMyCourse(int page);

        /**
         * Returns the same MyCourseEntity list type as getMyCourse and getFavirteCourse, while
         * getMyOrder alone returns MyOrderEntity.
         */
        Observable<BaseHttpResult<List<MyCourseEntity>>> getMyTx(int page);

        Observable<BaseHttpResult<List<MyOrderEntity>>> getMyOrder(int page);

        Observable<BaseHttpResult<List<MyCourseEntity>>> getFavirteCourse(int page);

        /**
         * orderIds is a single string, and the untyped Object result matches what the View's
         * removeCollect takes.
         */
        Observable<BaseHttpResult<Object>> removeCollect(String orderIds);
    }

    interface View extends IView {
        /**
         * In each list callback, isRefresh says whether the page replaces the list or is added to
         * it.
         */
        void getMyCourse(List<MyCourseEntity> dataList, boolean isRefresh);

        void getMyTx(List<MyCourseEntity> dataList, boolean isRefresh);

        void getMyOrder(List<MyOrderEntity> dataList, boolean isRefresh);

        void getFavirteCourse(List<MyCourseEntity> dataList, boolean isRefresh);

        void removeCollect(Object results);
    }
}
