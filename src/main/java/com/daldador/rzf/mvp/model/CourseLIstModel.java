/*
 * Loads paged course lists through the shared HTTP service, either for one category or across all
 * categories, for the course list contract.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.CourseListContract;

import io.reactivex.Observable;

import java.util.List;

public class CourseLIstModel extends BaseModel implements CourseListContract.Model {

    /**
     * Sends page, pageSize and categoryId, in that order, to the service's getCourseList.
     */
    @Override
    public Observable<BaseHttpResult<List<CourseInfoBean>>> getCourseList(int page,
                                                                          int pageSize,
                                                                          int categoryId) {
        return RetrofitUtils.getHttpService().getCourseList(page, pageSize, categoryId);
    }

    /**
     * Only page and ignoreCategoryId reach the service's getAllCourseList; the pageSize argument
     * is not passed on.
     */
    @Override
    public Observable<BaseHttpResult<List<CourseInfoBean>>> getAllCourseList(int page,
                                                                             int pageSize,
                                                                             int ignoreCategoryId) {
        return RetrofitUtils.getHttpService().getAllCourseList(page, ignoreCategoryId);
    }
}
