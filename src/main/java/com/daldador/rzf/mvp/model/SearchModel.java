/*
 * Search data layer with two unrelated requests, the hot-keyword list and a paged course search.
 * Both are returned directly from the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HotKeyword;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.SearchContract;

import io.reactivex.Observable;

import java.util.List;

/**
 * 搜索数据层
 */

public class SearchModel extends BaseModel implements SearchContract.Model {
    @Override
    public Observable<BaseHttpResult<List<HotKeyword>>> getHotSearch() {
        return RetrofitUtils.getHttpService().getHotSearch();
    }

    @Override
    public Observable<BaseHttpResult<SearchResult>> searchCourse(String keyword, int page) {
        return RetrofitUtils.getHttpService().searchCourse(keyword, page);
    }
}
