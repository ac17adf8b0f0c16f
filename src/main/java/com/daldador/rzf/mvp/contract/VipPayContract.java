/*
 * Gathers the VIP payment calls: listing VIP packages, getting an AlPayInfoBean from a goodsId,
 * loading account and MyHiBi data, fetching WxBean info for an order number, reporting order
 * numbers back, and calling goHiPay with a package id and durTion.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.MyVipPackageBean;
import com.daldador.umeng.module.bean.WxBean;

import io.reactivex.Observable;

import java.util.List;

public interface VipPayContract {

    interface Model extends IModel {

        Observable<BaseHttpResult<List<MyVipPackageBean>>> getVipPackage();

        Observable<BaseHttpResult<AlPayInfoBean>> getOrderNo(String goodsId);

        Observable<BaseHttpResult<MyUserInfoEntity>> getAccount();

        Observable<BaseHttpResult<MyHiBi>> getMyHiBi();

        Observable<BaseHttpResult<WxBean>> getWxPayInfo(String orderNo);

        /**
         * The Wx and Al order callbacks both return a String result and share the single View
         * method callBackOrderNo(String), so the View cannot tell from the signature which call
         * the result came from.
         */
        Observable<BaseHttpResult<String>> callBackWxOrderNo(String orderNo);

        Observable<BaseHttpResult<String>> callBackAlOrderNo(String orderNo);

        Observable<BaseHttpResult<HiPayRetrunBean>> goHiPay(String packageId, int durTion);

    }

    interface View extends IView {

        void getVipPackage(List<MyVipPackageBean> data);

        void getOrderNo(AlPayInfoBean data);

        void getAccount(MyUserInfoEntity data);

        void showHiBi(MyHiBi data);

        void getWxPayInfo(WxBean data);

        void callBackOrderNo(String data);

        void goHiPay(HiPayRetrunBean data);
    }

}
