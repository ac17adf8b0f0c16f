/*
 * Loads the home screen's content for an MVP view. Each public loader asks the HomeModel for one
 * Observable, runs it through RxSchedulers.applySchedulers tied to the presenter's lifecycle
 * provider, and subscribes a BaseObserver. That observer's onSuccess hands the payload to a
 * matching View method, and its onFailure usually calls showError. The loaders share no state, so
 * the view can call them in any order and as often as it likes, and each reply arrives through its
 * own callback. Two methods build fixed category tile lists locally without any request, and two
 * replies typed as Object are unpacked by hand before they reach the view.
 */
package com.daldador.rzf.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.CategoryBean;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.FinanceBook;
import com.daldador.rzf.data.entity.HomeCategoryBean;
import com.daldador.rzf.data.entity.PageActivitysBean;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.data.entity.UpdateCourseBean;
import com.daldador.rzf.data.entity.ZkCourseInfoBean;
import com.daldador.rzf.mvp.contract.HomeContract;
import com.daldador.rzf.mvp.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    @Override
    protected HomeContract.Model createModel() {
        // Builds the model behind every HomeContract.Model call made in the loaders below.
        return new HomeModel();
    }

    /**
     * Requests the banner list and hands it to the view only when the reply holds at least one
     * banner.
     */
    public void getBannerData() {
        getModel().getHomeBanner()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<BannerInfo>>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<BannerInfo>> result) {
                        if (result != null) {
                            // An empty list is ignored, so the view keeps whatever banner it
                            // already shows. The data list must be non-null here because its size
                            // is read directly.
                            if (result != null && result.getData().size() > 0) {
                                //请求成功后 刷新UI 显示数据
                                getView().showBannerData(result.getData());
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                        // The failure message is always shown. The network-error state is added
                        // only when the observer flags a network error, so a server-side error
                        // shows just the text.
                        if (netError) {
                            getView().showNetError();
                        }
                    }
                });
    }

    /**
     * Builds the eight category tiles locally, with no request. Each tile pairs a drawable, an id
     * string and a label, and the list keeps the insertion order shown here.
     */
    public List<HomeCategoryBean> generateData() {
        List<HomeCategoryBean> temp = new ArrayList<>();
        temp.add(new HomeCategoryBean(R.drawable.ic_started, "13", "入门"));
        temp.add(new HomeCategoryBean(R.drawable.ic_brokerage, "6", "券商"));
        temp.add(new HomeCategoryBean(R.drawable.ic_fund, "7", "基金"));
        temp.add(new HomeCategoryBean(R.drawable.ic_bank, "8", "银行"));
        temp.add(new HomeCategoryBean(R.drawable.ic_licai, "11", "理财"));
        temp.add(new HomeCategoryBean(R.drawable.ic_qiuzhi, "10", "求职"));
        temp.add(new HomeCategoryBean(R.drawable.ic_fintech, "9", "Fintech"));
        temp.add(new HomeCategoryBean(R.drawable.ic_chuangye, "12", "创业"));

        return temp;
    }
    /**
     * Builds a second set of six tiles with new icons and labels. It reuses the ids 13, 6, 7, 8,
     * 11 and 10 from generateData in the same order but drops 9 and 12, so the same id carries a
     * different label in each list. For example, id "6" is 券商 in generateData but 岗位 here.
     */
    public List<HomeCategoryBean> generateNewIcon() {
        List<HomeCategoryBean> temp = new ArrayList<>();
        temp.add(new HomeCategoryBean(R.drawable.ic_new_rumen, "13", "入门"));
        temp.add(new HomeCategoryBean(R.drawable.ic_new_gangwei, "6", "岗位"));
        temp.add(new HomeCategoryBean(R.drawable.ic_new_case, "7", "案例"));
        temp.add(new HomeCategoryBean(R.drawable.ic_new_shizheng, "8", "时政"));
        temp.add(new HomeCategoryBean(R.drawable.ic_new_zhichang, "11", "职场"));
        temp.add(new HomeCategoryBean(R.drawable.ic_new_kaozheng, "10", "考证"));

        return temp;
    }

    public void getHomeCategory() {

        getModel().getHomeCategory()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CategoryBean>>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<CategoryBean>> result) {
                        if (result != null) {
                            // The category list goes to the view exactly as received, including a
                            // null or empty data field. Unlike the banner loader, there is no
                            // network-error branch.
                            getView().showHomeCategory(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    /**
     * Asks for the page activities as a raw Object, because the reply's data field may be either a
     * Boolean or an object.
     */
    public void getPagesActivitys() {

        getModel().getPageActivitys()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                            // A Boolean payload is ignored, and no view method runs.
                            if (result.getData() instanceof Boolean) {

                            } else {
                                Gson gson = new Gson();
                                // For an untyped field Gson produces a generic map. Serialising
                                // that map back to JSON and parsing the text as PageActivitysBean
                                // turns it into the typed bean without a custom adapter.
                                PageActivitysBean activitysBean = gson.fromJson(gson.toJson(result.getData()), PageActivitysBean.class);
                                getView().showPageActivitys(activitysBean);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        // Failures here are only logged at verbose level. The view gets neither an
                        // error message nor any other call.
                        Log.v("TAG", "123");
                    }
                });
    }

    public void getAppVersion() {

        getModel().getAppVersion()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                            // The reply has the same Boolean-or-object shape as in
                            // getPagesActivitys, but here the object is read directly as the
                            // LinkedTreeMap that Gson builds for an untyped field.
                            if (result.getData() instanceof Boolean) {

                            } else {
                                LinkedTreeMap map = (LinkedTreeMap) result.getData();
                                // All three keys must be present, because toString is called on
                                // each value. Boolean.valueOf yields true only for the text "true"
                                // in any letter case. A JSON true prints as "true" and becomes
                                // true, while a value such as "1" becomes false.
                                Boolean toUpdate = Boolean.valueOf(map.get("toUpdate").toString());
                                String textContent = map.get("textContent").toString();
                                String textBtn = map.get("textBtn").toString();
                                getView().getAppVersion(toUpdate, textContent, textBtn);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        // As in getPagesActivitys, a failure is only logged, and the view is never
                        // told.
                        Log.v("TAG", "123");
                    }
                });
    }
    /**
     * This loader and the course loaders after it hand result.getData() to the view unchanged,
     * null or empty included. They report failures through showError only, without the
     * network-error state.
     */
    public void getUserLikeCourse() {

        getModel().getUserLikeCourse()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CourseInfoBean>>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<CourseInfoBean>> result) {
                        if (result != null) {
                            getView().showUserLikeCourse(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    public void getGiftWareCourse() {

        getModel().getGiftWareCourse()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CourseInfoBean>>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<CourseInfoBean>> result) {
                        if (result != null) {
                            getView().showGiftWareCourse(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    public void getFreeCourse() {

        getModel().getFreeCourse()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CourseInfoBean>>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<CourseInfoBean>> result) {
                        if (result != null) {
                            getView().showFreeCourse(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    /**
     * Follows the same pattern, but the items are ZkCourseInfoBean rather than CourseInfoBean, so
     * the view receives its own list type.
     */
    public void getZkCourse() {

        getModel().getZkCourse()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<ZkCourseInfoBean>>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<ZkCourseInfoBean>> result) {
                        if (result != null) {
                            getView().showZkCourse(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    /**
     * Follows the same pattern, reading from the model's getFinanceBook and passing the books to
     * showFinanceBook.
     */
    public void getFinanceBookList() {

        getModel().getFinanceBook()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<FinanceBook>>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<FinanceBook>> result) {
                        if (result != null) {
                            getView().showFinanceBook(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    public void getUpdateCourseList() {

        // Always sends the fixed argument "4" to getUpdateCourse, and shows the reply as the
        // last-updated course list.
        getModel().getUpdateCourse("4")
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<UpdateCourseBean>>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<UpdateCourseBean>> result) {
                        if (result != null) {
                            getView().showCourseListLastUpdate(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    public void signInTask() {

        getModel().getSignTask()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SignInBean>(getView(), true) {

                    @Override
                    public void onSuccess(BaseHttpResult<SignInBean> result) {
                        if (result != null) {
                            getView().showSignDialog(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }

    public void signIn() {
        // Submits the sign-in and passes the untyped reply to signInSuccess. Success is delivered
        // through the mView field, while failure goes through getView().
        getModel().signIn()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView, true) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                            mView.signInSuccess(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        getView().showError(message);
                    }
                });
    }
}
