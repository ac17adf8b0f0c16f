/*
 * Declares a paged article list and a banner list as two separate Model calls, each feeding one
 * View method, alongside an argument-free showNetError callback.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.ViewArticleBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * @ClassName: ViewArtContract
 * @Description: 观点
 */

public interface ViewArtContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<ViewArticleBean>>> getViewList(int page);

        Observable<BaseHttpResult<List<BannerInfo>>> getBannerList();
    }

    interface View extends IView {
        /**
         * The loadmore flag is passed separately from the data, so the list itself does not show
         * which page it came from.
         */
        void showViewArtData(List<ViewArticleBean> data,boolean loadmore);

        void showViewBanner(List<BannerInfo> data);

        void showNetError();
    }

}
