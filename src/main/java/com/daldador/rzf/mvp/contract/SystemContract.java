/*
 * Describes a screen fed by two argument-free Model calls, one returning ProListBean items for
 * showTabMenu and one returning SystemBean items for showGoodSystemList. Neither signature takes
 * the other's result, so the two can be requested in any order.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ProListBean;
import com.daldador.rzf.data.entity.SystemBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * @ClassName: SystemContract
 * @Description: 系统列表
 */

public interface SystemContract {

    interface Model extends IModel{

        /**
        * @Description: tab
        */
        Observable<BaseHttpResult<List<ProListBean>>> getProList();

        /**
        * @Description:精品列表
        */
        Observable<BaseHttpResult<List<SystemBean>>> getGoodSystemList();
    }

    interface View extends IView{

        void showTabMenu(List<ProListBean> data);

        void showGoodSystemList(List<SystemBean> data);
    }

}
