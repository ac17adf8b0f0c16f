/*
 * Declares one argument-free fetch that returns ZkCourseListBean items for showZkList, plus an
 * argument-free showNetError callback on the View.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ZkCourseListBean;

import io.reactivex.Observable;

import java.util.List;

public interface ZkListContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<ZkCourseListBean>>> getZkList();
    }

    interface View extends IView {
        void showZkList(List<ZkCourseListBean> data);

        void showNetError();

    }

}
