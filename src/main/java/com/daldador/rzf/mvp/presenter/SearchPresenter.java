/*
 * Runs a search screen in two states. getHotSearchList switches the view to its default view and
 * loads hot keywords. searchCourse switches it to the result view and loads results for a keyword.
 * Result paging uses pageNumber as an offset in steps of ten, kept across calls and reset when
 * isRefresh is true. All failures go to showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.HotKeyword;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.mvp.contract.SearchContract;
import com.daldador.rzf.mvp.model.SearchModel;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View> {
    private int pageNumber = 0;

    @Override
    protected SearchContract.Model createModel() {
        return new SearchModel();
    }


    /**
     * 获取热搜词库
     */
    public void getHotSearchList() {
        // The view switches to its default state before the request is sent, so it changes even if
        // the request then fails.
        mView.showDefaultView();
        getModel().getHotSearch()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<HotKeyword>>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<HotKeyword>> result) {
                        if (result != null)
                            mView.showHotWordData(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }


    /**
     * For example, searchCourse("x", true) sends offset 0, and two later calls with false send 10
     * and then 20. The offset is shared by all keywords, so a new keyword needs isRefresh true to
     * start again from 0.
     */
    public void searchCourse(String keyword, final boolean isRefresh) {
        // As with the hot list, the view switches to the result state before the request, whatever
        // its outcome.
        mView.showResultView();
        if (isRefresh) {
            pageNumber = 0;
        } else {
            pageNumber += 10;
        }
        // The arguments go keyword first, then offset. This is the reverse of ProDetailModel's
        // order, offset then id.
        final int offset = pageNumber;
        getModel().searchCourse(keyword, offset)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SearchResult>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SearchResult> result) {
                        if (result != null)
                            mView.showSearchResult(result.getData(), isRefresh);
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        if (!isRefresh && pageNumber == offset) {
                            pageNumber -= 10;
                        }
                        mView.showError(msg);
                    }
                });
    }
}
