package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HotKeyword;
import com.daldador.rzf.data.entity.SearchResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * Ties the search screen to its model; the view renders what the model's observables return, one
 * page at a time.
 */
public interface SearchContract {

    interface View extends IView{

        /**
         * isRefresh true means replace the list with a fresh search; false means append this page
         * to the shown list.
         */
        void showSearchResult(SearchResult result,boolean isRefresh);

        void showHotWordData(List<HotKeyword> data);

        void showResultView();

        void showDefaultView();
    }

    interface Model extends IModel{

        /**
        * @Description:搜索结果
        */
        Observable<BaseHttpResult<SearchResult>> searchCourse(String key, int page);

        /**
         * @Description:热词
         */
        Observable<BaseHttpResult<List<HotKeyword>>> getHotSearch();

    }

}
