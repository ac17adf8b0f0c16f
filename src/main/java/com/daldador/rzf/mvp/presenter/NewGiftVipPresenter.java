/*
 * Adds a course to favorites through NewGiftVipModel. The returned String goes to the view's
 * collectionSuccess, and failures go to showError. There is one call and no stored state.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.mvp.contract.NewGiftVipContract;
import com.daldador.rzf.mvp.model.NewGiftVipModel;

public class NewGiftVipPresenter extends BasePresenter<NewGiftVipContract.Model, NewGiftVipContract.View> {
    @Override
    protected NewGiftVipContract.Model createModel() {
        return new NewGiftVipModel();
    }

    /**
     * The model method called is addFavirteCourses, spelled that way. The observer gets the mView
     * field directly rather than getView(). On success getData() goes to collectionSuccess, and a
     * null wrapper is ignored.
     */
    public void addFavoriteCourses(String courseId) {
        getModel().addFavirteCourses(courseId).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(BaseHttpResult<String> obj) {
                if (obj != null) {
                    mView.collectionSuccess(obj.getData());
                }
            }

            @Override
            public void onFailure(String msg, boolean isNetWorkError) {
                mView.showError(msg);
            }
        });
    }
}
