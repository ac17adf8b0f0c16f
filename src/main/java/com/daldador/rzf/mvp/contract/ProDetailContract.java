/*
 * Declares a Model that fetches a ProDetailBean by fbId and platform, and a View that shows it
 * with an isNew flag or reports a network error.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ProDetailBean;

import io.reactivex.Observable;

/**
 * 单个项目
 */
public interface ProDetailContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<ProDetailBean>> getProjectDetail(int fbId,String platform);
    }

    interface View extends IView {
        void showProDetailData(ProDetailBean proDetailBean,boolean isNew);
        void showNetError();
    }

}
