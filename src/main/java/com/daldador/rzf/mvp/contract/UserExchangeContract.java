/*
 * Covers two parallel get and apply pairs, one for a PPT and one for a certificate. All four calls
 * return a BaseHttpResult wrapping ExchangeBean, and each is matched by a View method of the same
 * name that takes that ExchangeBean.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ExchangeBean;

import io.reactivex.Observable;

/**
 * @ClassName: UserExchangeContract
 * @Description: 证书兑换PPT
 */

public interface UserExchangeContract {

    interface Model extends IModel{
        Observable<BaseHttpResult<ExchangeBean>> getPPT(String courseId, String downloadType);

        Observable<BaseHttpResult<ExchangeBean>> applyPPT(String courseId);

        /**
         * Only the certificate fetch takes a shape argument in addition to downloadType.
         */
        Observable<BaseHttpResult<ExchangeBean>> getCertificate(String courseId, String downloadType, String shape);

        Observable<BaseHttpResult<ExchangeBean>> applyCertificate(String courseId);
    }

    interface View extends IView{

        void getPPT(ExchangeBean data);

        void applyPPT(ExchangeBean data);

        void getCertificate(ExchangeBean data);

        void applyCertificate(ExchangeBean data);
    }

}
