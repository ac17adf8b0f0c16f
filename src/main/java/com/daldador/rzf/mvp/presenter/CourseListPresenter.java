/*
 * Loads pages of courses for a category and course type and passes each page to the view, together
 * with whether it replaces or extends the list. Types 100 and 101 go through the model's full-list
 * request, and any other type goes through its regular list request. One offset field tracks
 * paging for both request paths, so a load-more after switching course type without a refresh
 * continues from the current offset.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.mvp.contract.CourseListContract;
import com.daldador.rzf.mvp.model.CourseLIstModel;

import java.util.List;

public class CourseListPresenter extends BasePresenter<CourseListContract.Model, CourseListContract.View> {

    /**
     * Offset of the next page, stepped in units of 10. Both branches of fetchCourseList read and
     * adjust it.
     */
    private int pageNumber = 0;
    @Override
    protected CourseListContract.Model createModel() {
        return new CourseLIstModel();
    }

    /**
     * The observers below capture isRefresh, so the failure handlers know whether to roll the
     * offset back. Example: starting at 0, two load-more calls request 10 and then 20. If the
     * request for 20 fails, the field returns to 10 and the next load-more asks for 20 again.
     */
    public void fetchCourseList(int cateId,int courseType,boolean isRefresh){
        if(isRefresh){
            pageNumber = 0;
        }else{
            // The offset moves forward before the request is made and is moved back on
            // failure, so a failed page is fetched again by the next call.
            pageNumber += 10;
        }
        // types 100 and 101 load the full course list, passed on as 1 and 2
        if(courseType == 100 || courseType == 101){
            // courseType-99 turns 100 into 1 and 101 into 2, while cateId and the offset are sent
            // as they are.
            getModel().getAllCourseList(pageNumber,cateId,courseType-99)
                    .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                    .subscribe(new BaseObserver<List<CourseInfoBean>>(getView(),false) {
                        @Override
                        public void onSuccess(BaseHttpResult<List<CourseInfoBean>> response) {
                            if (response!=null){
                                getView().showCourseList(response.getData(),isRefresh);
                            }
                        }

                        @Override
                        public void onFailure(String msg, boolean isNetError) {
                            // Only a load-more rolls back, because a refresh has already set the
                            // offset to 0.
                            if(!isRefresh) pageNumber -= 10;
                            getView().showError(msg);
                            if(isNetError)
                            getView().showNetError();
                        }
                    });

        }else {
            // Any course type other than 100 or 101 is sent to getCourseList unchanged.
            getModel().getCourseList(pageNumber, cateId,courseType)
                    .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                    .subscribe(new BaseObserver<List<CourseInfoBean>>(getView(), false) {
                        @Override
                        public void onSuccess(BaseHttpResult<List<CourseInfoBean>> response) {

                            if (response != null) {
                                getView().showCourseList(response.getData(), isRefresh);
                            }
                        }

                        @Override
                        public void onFailure(String msg, boolean isNetError) {
                            if (!isRefresh) pageNumber -= 10;
                            getView().showError(msg);
                            if (isNetError)
                                getView().showNetError();
                        }
                    });
        }
    }
}
