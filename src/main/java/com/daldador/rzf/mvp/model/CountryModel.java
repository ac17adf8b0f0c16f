/*
 * Fetches the country code list for the country contract with a single call to the shared HTTP
 * service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CountryCodeBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.CountryContract;

import io.reactivex.Observable;

import java.util.List;

/**
 * Desc: 国家数据集合
 */
public class CountryModel extends BaseModel implements CountryContract.Model {


    /**
     * Takes no arguments and passes the result back untouched, so callers handle subscription and
     * errors.
     */
    @Override
    public Observable<BaseHttpResult<List<CountryCodeBean>>> getCountryCodeList() {
        return RetrofitUtils.getHttpService().getCountryCode();
    }
}
