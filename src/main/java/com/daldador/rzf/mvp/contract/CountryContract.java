/*
 * Declares a Model that loads the country code list as an RxJava Observable wrapped in
 * BaseHttpResult, and a View that receives that same CountryCodeBean list type for display.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CountryCodeBean;

import io.reactivex.Observable;

import java.util.List;

public interface CountryContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<List<CountryCodeBean>>> getCountryCodeList();
    }

    interface View extends IView {
        void showCountryCodeData(List<CountryCodeBean> countryCodeBeanList);
    }

}
