/*
 * Declares a Model that fetches category detail entries by an id and a filter string as an RxJava
 * Observable of BaseHttpResult, and a View that shows the resulting list or reports a network
 * failure.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CategoryDetailBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 类目详情
 */
public interface CategoryDetailContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<CategoryDetailBean>>> getCategoryDetail(String id, String filter);
    }

    interface View extends IView {
        void showCategoryDetailData(List<CategoryDetailBean> catrgoryDetailList);

        void showNetError();
    }

}
