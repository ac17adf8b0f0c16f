/*
 * Serves four paged list reads, the user's courses, favirte courses, Tx entries and orders, each
 * keyed by an int page number, plus one removal call. All of them are direct calls on the shared
 * HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MyCourseEntity;
import com.daldador.rzf.data.entity.MyOrderEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MyCourseContract;

import io.reactivex.Observable;

import java.util.List;

public class MyCourseModel extends BaseModel implements MyCourseContract.Model {
    @Override
    public Observable<BaseHttpResult<List<MyCourseEntity>>> getMyCourse(int page) {
        return RetrofitUtils.getHttpService().getMyCourse(page);
    }

    @Override
    public Observable<BaseHttpResult<List<MyCourseEntity>>> getFavirteCourse(int page) {
        return RetrofitUtils.getHttpService().getFavirteCourse(page);
    }

    /**
     * getMyTx returns the same MyCourseEntity type as the course and favirte lists.
     */
    @Override
    public Observable<BaseHttpResult<List<MyCourseEntity>>> getMyTx(int page) {
        return RetrofitUtils.getHttpService().getMyTx(page);
    }

    /**
     * The id here is a String, whereas the list reads take an int page, and the response body is
     * untyped.
     */
    @Override
    public Observable<BaseHttpResult<Object>> removeCollect(String id) {
        return RetrofitUtils.getHttpService().removeCollect(id);
    }

    @Override
    public Observable<BaseHttpResult<List<MyOrderEntity>>> getMyOrder(int page) {
        return RetrofitUtils.getHttpService().getMyOrder(page);
    }
}
