/*
 * Declares a Model that loads one page of a user's certificates as a single
 * LearnCertificateModelEntity and fetches or shares one certificate by order id. It also declares
 * a View that shows the certificate list or a single certificate.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.LearnCertificateEntity;
import com.daldador.rzf.data.entity.LearnCertificateModelEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 学习证明Contract
 */
public interface LearnCertificateContract {
    interface View extends IView {
        /**
         * classNum travels with the page; isRefresh says whether it replaces the list or is added
         * to it.
         */
        void showLearnCertificateList(List<LearnCertificateEntity> articleInfoList, int classNum, boolean isRefresh);

        /**
         * Takes a String, the same payload type that getSingleCertificate and shareCertificate
         * return.
         */
        void showSingleLeranCertificate(String articleInfoList);
    }

    interface Model extends IModel {
        Observable<BaseHttpResult<LearnCertificateModelEntity>> myCertificateList(int page, String userId);

        Observable<BaseHttpResult<String>> getSingleCertificate(String orderId);

        Observable<BaseHttpResult<String>> shareCertificate(String orderId);
    }
}
