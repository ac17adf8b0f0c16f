/*
 * Pages through four lists through MyCourseModel: courses, orders, favirte courses and Tx entries.
 * It also removes a collected item. All four paged loads share the one pageNumber field, so a
 * load-more on one list continues from whatever offset the last call on any list left behind. A
 * screen should therefore refresh a list before paging it. Results go to the view with the refresh
 * flag, and failures go to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.MyCourseEntity;
import com.daldador.rzf.data.entity.MyOrderEntity;
import com.daldador.rzf.mvp.contract.MyCourseContract;
import com.daldador.rzf.mvp.model.MyCourseModel;

import java.util.List;

public class MyCoursePresenter extends BasePresenter<MyCourseContract.Model, MyCourseContract.View> {
    /**
     * Offset shared by every paged method below. It is reset to 0 on refresh and raised by 10
     * otherwise.
     */
    private int pageNumber = 0;
    @Override
    protected MyCourseContract.Model createModel() {
        return new MyCourseModel();
    }

    /**
     * Refresh sets the offset to 0; otherwise it rises by 10 before the request. Refresh then
     * load-more asks for 0 and then 10. The list arrives at the view's getMyCourse with the same
     * flag.
     */
    public void getMyCourse(boolean isRefresh) {
        if (isRefresh) {
            this.pageNumber = 0;
        } else {
            this.pageNumber += 10;
        }
        final int requestedPage = pageNumber;
        getModel().getMyCourse(pageNumber).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<MyCourseEntity>>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                if (!isRefresh && MyCoursePresenter.this.pageNumber == requestedPage) {
                    MyCoursePresenter.this.pageNumber -= 10;
                }
                MyCoursePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<MyCourseEntity>> bean) {
                if (bean != null) {
                    ((MyCourseContract.View) MyCoursePresenter.this.getView()).getMyCourse(bean.getData(), isRefresh);
                }
            }
        });
    }

    /**
     * Uses the same shared offset as getMyCourse. Calling getMyCourse(true) and then
     * getMyOrder(false) asks for orders at offset 10.
     */
    public void getMyOrder(boolean isRefresh) {
        if (isRefresh) {
            this.pageNumber = 0;
        } else {
            this.pageNumber += 10;
        }
        final int requestedPage = pageNumber;
        getModel().getMyOrder(pageNumber).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<MyOrderEntity>>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                if (!isRefresh && MyCoursePresenter.this.pageNumber == requestedPage) {
                    MyCoursePresenter.this.pageNumber -= 10;
                }
                MyCoursePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<MyOrderEntity>> bean) {
                if (bean != null) {
                    ((MyCourseContract.View) MyCoursePresenter.this.getView()).getMyOrder(bean.getData(), isRefresh);
                }
            }
        });
    }

    /**
     * Pages the favirte course list and uses the shared offset like the other loads. Results go to
     * the view's getFavirteCourse along with isRefresh.
     */
    public void getFavirteCourse(boolean isRefresh) {
        if (isRefresh) {
            this.pageNumber = 0;
        } else {
            this.pageNumber += 10;
        }
        final int requestedPage = pageNumber;
        getModel().getFavirteCourse(pageNumber).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<MyCourseEntity>>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                if (!isRefresh && MyCoursePresenter.this.pageNumber == requestedPage) {
                    MyCoursePresenter.this.pageNumber -= 10;
                }
                MyCoursePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<MyCourseEntity>> bean) {
                if (bean != null) {
                    ((MyCourseContract.View) MyCoursePresenter.this.getView()).getFavirteCourse(bean.getData(), isRefresh);
                }
            }
        });
    }

    /**
     * Pages the Tx list as MyCourseEntity items. It advances the same shared offset before the
     * request, and a failed load-more moves it back.
     */
    public void getMyTx(boolean isRefresh) {
        if (isRefresh) {
            this.pageNumber = 0;
        } else {
            this.pageNumber += 10;
        }
        final int requestedPage = pageNumber;
        getModel().getMyTx(pageNumber).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<MyCourseEntity>>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                if (!isRefresh && MyCoursePresenter.this.pageNumber == requestedPage) {
                    MyCoursePresenter.this.pageNumber -= 10;
                }
                MyCoursePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<MyCourseEntity>> bean) {
                if (bean != null) {
                    ((MyCourseContract.View) MyCoursePresenter.this.getView()).getMyTx(bean.getData(), isRefresh);
                }
            }
        });
    }

    /**
     * Removes one collected item by the given value. It does not touch the offset, and it passes
     * the untyped getData() straight to the view's removeCollect.
     */
    public void removeCollect(String value) {
        getModel().removeCollect(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<Object>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                MyCoursePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<Object> obj) {
                if (obj != null) {
                    MyCoursePresenter.this.getView().removeCollect(obj.getData());
                }
            }
        });
    }
}
