/*
 * Declares Model calls that submit feedback text, either alone or with an image, and load a paged
 * activity center list, plus a View that is told when a submit succeeds or is given each page.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ActivityCenterEntity;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 意见反馈相关接口
 */

public interface FeedbackContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<String>> submitOpinion(String content);

        /**
         * Unlike submitOpinion, this variant also takes a File and an image path alongside the
         * content, and both return a String payload.
         */
        Observable<BaseHttpResult<String>> submitNewOpinion(File headImg, String content, String imgPath);

        Observable<BaseHttpResult<List<ActivityCenterEntity>>> getActivityCenterList(int page);

    }

    interface View extends IView {

        void submitSuccess();

        /**
         * isRefresh says whether the page replaces the list or is added to it.
         */
        void getActivityCenterData(List<ActivityCenterEntity> dataList, boolean isRefresh);
    }
}
