/*
 * Declares Model calls that load the MyHiBi value and the HiListBean list, get an AlPayInfoBean
 * for a goodId or a WxBean for an orderId, and send an order number back through callBackAlOrderNo
 * or callBackWxOrderNo. The View has a matching callback for each kind of result.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiListBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.umeng.module.bean.WxBean;

import io.reactivex.Observable;

import java.util.List;

public interface MyHiBiContract {
    interface View extends IView {
        void showHiBi(MyHiBi myHiBi);

        void getHiList(List<HiListBean> dataList);

        void getOrderNo(AlPayInfoBean orderNo);

        void getWxPayInfo(WxBean wxPayInfo);

        void callBackOrderNo(String data);
    }

    interface Model extends IModel {
        Observable<BaseHttpResult<MyHiBi>> getMyHiBi();

        Observable<BaseHttpResult<List<HiListBean>>> getHiList();

        Observable<BaseHttpResult<AlPayInfoBean>> getOrderNo(String goodId);

        Observable<BaseHttpResult<WxBean>> getWxPayInfo(String orderId);

        /**
         * Both callback calls take an order number string and return a String payload, the type
         * that the View's callBackOrderNo takes.
         */
        Observable<BaseHttpResult<String>> callBackAlOrderNo(String orderNo);

        Observable<BaseHttpResult<String>> callBackWxOrderNo(String orderNo);
    }
}
