/*
 * Gathers the data the home screen uses: banners, several course lists, a finance book list,
 * categories, page activities and version data, plus the sign-in task and the sign-in action. Each
 * method is an independent one-line call on the shared HTTP service. The model holds no state, so
 * it imposes no call order, and nothing is cached or combined here.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.CategoryBean;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.FinanceBook;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.data.entity.UpdateCourseBean;
import com.daldador.rzf.data.entity.ZkCourseInfoBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.HomeContract;

import io.reactivex.Observable;

import java.util.List;

public class HomeModel extends BaseModel implements HomeContract.Model {

    @Override
    public Observable<BaseHttpResult<List<BannerInfo>>> getHomeBanner() {
        return RetrofitUtils.getHttpService().getHomeBanner();
    }

    @Override
    public Observable<BaseHttpResult<List<CourseInfoBean>>> getUserLikeCourse() {
        return RetrofitUtils.getHttpService().getUserLikeCourse();
    }

    @Override
    public Observable<BaseHttpResult<List<CourseInfoBean>>> getGiftWareCourse() {
        return RetrofitUtils.getHttpService().getGiftwareCourse();
    }

    @Override
    public Observable<BaseHttpResult<List<CourseInfoBean>>> getFreeCourse() {
        return RetrofitUtils.getHttpService().getFreeCourse();
    }

    /**
     * Unlike the other course feeds, this one yields ZkCourseInfoBean rather than CourseInfoBean.
     */
    @Override
    public Observable<BaseHttpResult<List<ZkCourseInfoBean>>> getZkCourse() {
        return RetrofitUtils.getHttpService().getZkCourse();
    }

    @Override
    public Observable<BaseHttpResult<List<FinanceBook>>> getFinanceBook() {
        return RetrofitUtils.getHttpService().getFinanceBookList();
    }

    /**
     * getSignTask and signIn hit the same service calls that EveryDayTaskModel uses.
     */
    @Override
    public Observable<BaseHttpResult<SignInBean>> getSignTask() {
        return RetrofitUtils.getHttpService().getSignTask();
    }

    @Override
    public Observable<BaseHttpResult<Object>> signIn() {
        return RetrofitUtils.getHttpService().signIn();
    }

    /**
     * Forwards lastTime as an opaque string to getLastUpdateCourseList; no parsing or format check
     * happens here.
     */
    @Override
    public Observable<BaseHttpResult<List<UpdateCourseBean>>> getUpdateCourse(String lastTime) {
        return RetrofitUtils.getHttpService().getLastUpdateCourseList(lastTime);
    }

    @Override
    public Observable<BaseHttpResult<List<CategoryBean>>> getHomeCategory() {
        return RetrofitUtils.getHttpService().getHomeCategory();
    }

    /**
     * Both this method and getAppVersion return an untyped Object payload, so callers must
     * interpret the body themselves.
     */
    @Override
    public Observable<BaseHttpResult<Object>> getPageActivitys() {
        return RetrofitUtils.getHttpService().getPageActivitys();
    }

    @Override
    public Observable<BaseHttpResult<Object>> getAppVersion() {
        return RetrofitUtils.getHttpService().getAppVersion();
    }
}
