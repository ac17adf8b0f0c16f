/*
 * Declares a paged course list fetch in two forms, getCourseList and getAllCourseList, and a View
 * that shows each page or reports a network error.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CourseInfoBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课程列表
 */
public interface CourseListContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<CourseInfoBean>>> getCourseList(int category, int courseType, int page);

        /**
         * Takes the same category, courseType and page arguments and returns the same list type as
         * getCourseList, so either result fits showCourseList.
         */
        Observable<BaseHttpResult<List<CourseInfoBean>>> getAllCourseList(int category, int courseType, int page);//所有课程
    }

    interface View extends IView {
        /**
         * isRefresh tells the view whether to replace the list or append this page.
         */
        void showCourseList(List<CourseInfoBean> courseInfoBeanList, boolean isRefresh);
        void showNetError();
    }

}
