/*
 * Requests the detail list for one category and learn type through the model that createModel
 * builds, and hands the result to the view. The request is composed with the lifecycle-aware
 * schedulers from RxSchedulers before it is subscribed. A BaseObserver subclass then routes the
 * outcome to the view.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.CategoryDetailBean;
import com.daldador.rzf.mvp.contract.CategoryDetailContract;
import com.daldador.rzf.mvp.model.CategoryDetailModel;

import java.util.List;

public class CategoryDetailPresenter extends BasePresenter<CategoryDetailContract.Model, CategoryDetailContract.View> {

    private int mPageNumber = 0;
    @Override
    protected CategoryDetailContract.Model createModel() {
        return new CategoryDetailModel() ;
    }

    /**
     * Both ids go to the model as strings, unchanged. On success the whole list in the response is
     * shown, and a null response produces no view call.
     */
    public void getCategoryDetail(String cateId,String learnType){
        getModel().getCategoryDetail(cateId,learnType)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CategoryDetailBean>>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<CategoryDetailBean>> response) {
                        if (response != null){
                            getView().showCategoryDetailData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        // A network failure calls showNetError first, and showError then runs with
                        // the message for every failure.
                        if(isNetError){
                            getView().showNetError();
                        }
                        getView().showError(msg);
                    }
                });
    }

}
