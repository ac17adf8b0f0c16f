/*
 * Data layer for the article view screen: it requests an article list for an int parameter and,
 * separately, the banner list. Both come from the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.ViewArticleBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.ViewArtContract;

import io.reactivex.Observable;

import java.util.List;

public class ViewArtModel extends BaseModel implements ViewArtContract.Model{
    @Override
    public Observable<BaseHttpResult<List<ViewArticleBean>>> getViewList(int param) {
        return RetrofitUtils.getHttpService().getViewList(param);
    }

    @Override
    public Observable<BaseHttpResult<List<BannerInfo>>> getBannerList() {
        return RetrofitUtils.getHttpService().getViewBanner();
    }
}
