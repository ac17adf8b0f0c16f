/*
 * Data layer for the new-gift VIP screen: its single call sends course_ids as one string to the
 * shared HTTP service and returns the resulting Observable unchanged.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.NewGiftVipContract;

import io.reactivex.Observable;

public class NewGiftVipModel extends BaseModel implements NewGiftVipContract.Model{
    @Override
    public Observable<BaseHttpResult<String>> addFavirteCourses(String course_ids) {
        return RetrofitUtils.getHttpService().addfavirtecourses(course_ids);
    }
}
