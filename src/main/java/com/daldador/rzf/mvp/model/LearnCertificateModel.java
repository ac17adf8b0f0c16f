/*
 * Lists, fetches and shares learning certificates for the certificate contract, each through a
 * direct call on the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.LearnCertificateModelEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.LearnCertificateContract;

import io.reactivex.Observable;

public class LearnCertificateModel extends BaseModel implements LearnCertificateContract.Model {
    /**
     * page is an int but size is a String, and both are passed through as given.
     */
    @Override
    public Observable<BaseHttpResult<LearnCertificateModelEntity>> myCertificateList(int page, String size) {
        return RetrofitUtils.getHttpService().myCertificateList(page,size);
    }

    /**
     * Returns only a String payload for the certificate identified by cid.
     */
    @Override
    public Observable<BaseHttpResult<String>> getSingleCertificate(String cid) {
        return RetrofitUtils.getHttpService().getSingleCertificate(cid);
    }

    @Override
    public Observable<BaseHttpResult<String>> shareCertificate(String courseLink) {
        return RetrofitUtils.getHttpService().shareCertificate(courseLink);
    }
}
