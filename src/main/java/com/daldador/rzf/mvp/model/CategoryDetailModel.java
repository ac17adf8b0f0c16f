/*
 * Supplies the category detail list to its contract's presenter by delegating straight to the
 * shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CategoryDetailBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.CategoryDetailContract;

import io.reactivex.Observable;

import java.util.List;

public class CategoryDetailModel extends BaseModel implements CategoryDetailContract.Model {
    /**
     * Forwards categoryId and attrId unchanged and returns the service's Observable as is; no
     * threading, mapping or error handling is added here.
     */
    @Override
    public Observable<BaseHttpResult<List<CategoryDetailBean>>> getCategoryDetail(String categoryId,
                                                                                  String attrId) {
        return RetrofitUtils.getHttpService().getCategoryDetail(categoryId, attrId);
    }
}
