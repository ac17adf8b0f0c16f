/*
 * Handles the purchase screens. It loads a list and the balance, fetches Wx or Al payment data for
 * an order number, and sends that order number back through the matching callBack calls. All six
 * methods delegate directly to the shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiListBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MyHiBiContract;
import com.daldador.umeng.module.bean.WxBean;

import io.reactivex.Observable;

import java.util.List;

public class MyHIBiModel extends BaseModel implements MyHiBiContract.Model {
    @Override
    public Observable<BaseHttpResult<List<HiListBean>>> getHiList() {
        return RetrofitUtils.getHttpService().getHiList();
    }

    @Override
    public Observable<BaseHttpResult<MyHiBi>> getMyHiBi() {
        return RetrofitUtils.getHttpService().getMyHibi();
    }

    /**
     * The WxBean type comes from the umeng module package rather than from this app's entity
     * package.
     */
    @Override
    public Observable<BaseHttpResult<WxBean>> getWxPayInfo(String orderNo) {
        return RetrofitUtils.getHttpService().getWXPayInfo(orderNo);
    }

    @Override
    public Observable<BaseHttpResult<AlPayInfoBean>> getOrderNo(String orderNo) {
        return RetrofitUtils.getHttpService().getOrderNo(orderNo);
    }

    /**
     * The model keeps no state between the fetch calls and the callBack calls, so the caller
     * supplies orderNo to each one.
     */
    @Override
    public Observable<BaseHttpResult<String>> callBackWxOrderNo(String orderNo) {
        return RetrofitUtils.getHttpService().callBackWxOrderNo(orderNo);
    }

    @Override
    public Observable<BaseHttpResult<String>> callBackAlOrderNo(String orderNo) {
        return RetrofitUtils.getHttpService().callBackAlOrderNo(orderNo);
    }
}
