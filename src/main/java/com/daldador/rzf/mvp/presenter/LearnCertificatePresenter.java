/*
 * Lists, fetches and shares a user's learning certificates. myLearnCertificateList keeps its
 * paging offset in the pageNumber field, so refresh and load-more calls must use the same
 * presenter instance to continue from the right place. The other two methods are single requests
 * keyed by certificate id. In all three, failures are only logged at verbose level and never reach
 * the view.
 */
package com.daldador.rzf.mvp.presenter;

import android.util.Log;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.LearnCertificateModelEntity;
import com.daldador.rzf.mvp.contract.LearnCertificateContract;
import com.daldador.rzf.mvp.model.LearnCertificateModel;

public class LearnCertificatePresenter extends BasePresenter<LearnCertificateContract.Model, LearnCertificateContract.View> {

    /**
     * Item offset of the requested page, not a page index. It starts at 0 and moves in steps of
     * 10.
     */
    private  int pageNumber;

    @Override
    protected LearnCertificateContract.Model createModel() {
        return new LearnCertificateModel();
    }

    public void myLearnCertificateList(boolean isRefresh,String type){
        // A refresh resets the offset to 0, and a load-more adds 10 before requesting. So a
        // refresh followed by two load-mores sends 0, 10 and 20. The offset is advanced before the
        // reply arrives and a load-more steps it back if the request fails.
        if (isRefresh){
            pageNumber = 0;
        }else {
            pageNumber = pageNumber + 10;
        }
        getModel().myCertificateList(pageNumber,type)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<LearnCertificateModelEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<LearnCertificateModelEntity> result) {
                        if (result != null) {
                            LearnCertificateModelEntity data = result.getData();
                                // data must be non-null here, because getLists is called on it.
                                // isRefresh goes back to the view with the list and the total
                                // count, so the view knows which kind of call produced this page.
                                getView().showLearnCertificateList(data.getLists(),data.getCount(),isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        if (!isRefresh) {
                            pageNumber = pageNumber - 10;
                        }
                        Log.v("TAG","--------------------" + message);
                    }
                });

    }
    public void getLearnCertificate(String certificateId){
        // Fetches one certificate by id and passes the returned string to the view.
        getModel().getSingleCertificate(certificateId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result != null) {
                            getView().showSingleLeranCertificate(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        Log.v("TAG","--------------------" + message);
                    }
                });

    }
    public void shareCertificate(String certificateId){
        // Sends the share request for one certificate. The reply is not used on success.
        getModel().shareCertificate(certificateId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        Log.v("TAG","--------------------" + message);
                    }
                });

    }
}
