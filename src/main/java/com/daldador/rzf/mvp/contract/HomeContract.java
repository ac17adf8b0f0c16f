/*
 * Declares the home screen's data calls as separate Observables of BaseHttpResult: banners,
 * finance books, categories, several course lists, course updates since a given time, the sign
 * task, sign-in, the app version and page activities. The View has one callback for most of these,
 * plus showNetError for failures. Several Model calls type their payload as Object while the
 * matching View callbacks take concrete types, so whatever drives the View must turn that payload
 * into those types.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.CategoryBean;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.FinanceBook;
import com.daldador.rzf.data.entity.PageActivitysBean;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.data.entity.UpdateCourseBean;
import com.daldador.rzf.data.entity.ZkCourseInfoBean;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<BannerInfo>>> getHomeBanner();

        Observable<BaseHttpResult<List<FinanceBook>>> getFinanceBook();

        Observable<BaseHttpResult<List<CategoryBean>>> getHomeCategory();

        Observable<BaseHttpResult<List<CourseInfoBean>>> getUserLikeCourse();

        Observable<BaseHttpResult<List<ZkCourseInfoBean>>> getZkCourse();

        Observable<BaseHttpResult<List<CourseInfoBean>>> getFreeCourse();

        /**
         * lastTime is passed as a String, and the UpdateCourseBean list it yields is the type
         * showCourseListLastUpdate takes.
         */
        Observable<BaseHttpResult<List<UpdateCourseBean>>> getUpdateCourse(String lastTime);

        Observable<BaseHttpResult<List<CourseInfoBean>>> getGiftWareCourse();

        Observable<BaseHttpResult<SignInBean>> getSignTask();

        Observable<BaseHttpResult<Object>> signIn();

        Observable<BaseHttpResult<Object>> getAppVersion();

        Observable<BaseHttpResult<Object>> getPageActivitys();
    }

    interface View extends IView {
        void showBannerData(List<BannerInfo> bannerInfoList);

        void showFinanceBook(List<FinanceBook> financeBookList);

        void showHomeCategory(List<CategoryBean> categoryList);

        void showUserLikeCourse(List<CourseInfoBean> courseInfoList);

        void showZkCourse(List<ZkCourseInfoBean> zkCourseInfoList);

        void showFreeCourse(List<CourseInfoBean> freeCourseList);

        void showCourseListLastUpdate(List<UpdateCourseBean> updateCourseList);

        void showGiftWareCourse(List<CourseInfoBean> giftWareCourseList);

        void showSignDialog(SignInBean signInBean);

        void signInSuccess(Object signInBean);

        void showNetError();
        
        /**
         * Takes three separate values, an update flag, a version string and a URL, instead of a
         * bean, while the Model's getAppVersion yields only an untyped Object.
         */
        void getAppVersion(Boolean isUpdate,String clientVersion,String updateUrl);

        void showPageActivitys(PageActivitysBean pageActivitysBean);
    }
}
