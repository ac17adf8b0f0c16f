/*
 * Data layer for the ranking list: getRankingList passes page and size straight to the getRank
 * request and returns that Observable with no paging logic of its own.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.RankBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.RankContract;

import io.reactivex.Observable;

public class RankModel extends BaseModel implements RankContract.Model{
    @Override
    public Observable<BaseHttpResult<RankBean>> getRankingList(int page, int size) {
        return RetrofitUtils.getHttpService().getRank(page,size);
    }
}
