/*
 * VIP recharge data layer: it loads MyHiBi data, account info and VIP packages, requests payment
 * data of three kinds (HiPay, Wx pay info and an order number), and sends callBack requests for Wx
 * and Al order numbers. Each method uses one shared HTTP service request and returns its
 * Observable unchanged. The class keeps no state, so any ordering between requesting payment data
 * and calling back lives with the caller.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.MyVipPackageBean;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.VipPayContract;
import com.daldador.umeng.module.bean.WxBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * vip充值数据处理
 */

public class VipPayModel extends BaseModel implements VipPayContract.Model {
    @Override
    public Observable<BaseHttpResult<MyHiBi>> getMyHiBi() {
        return RetrofitUtils.getHttpService().getMyHibi();
    }

    @Override
    public Observable<BaseHttpResult<HiPayRetrunBean>> goHiPay(String id, int type) {
        return RetrofitUtils.getHttpService().getHiPay(id);
    }

    @Override
    public Observable<BaseHttpResult<MyUserInfoEntity>> getAccount() {
        return RetrofitUtils.getHttpService().getUserInfo();
    }

    @Override
    public Observable<BaseHttpResult<List<MyVipPackageBean>>> getVipPackage() {
        return  RetrofitUtils.getHttpService().getVipPackage();
    }

    @Override
    public  Observable<BaseHttpResult<WxBean>> getWxPayInfo(String param) {
        // Returns a WxBean from the umeng module rather than a local entity, while getOrderNo
        // below returns an AlPayInfoBean.
        return RetrofitUtils.getHttpService().getVIPWXPayInfo(param);
    }

    @Override
    public Observable<BaseHttpResult<AlPayInfoBean>> getOrderNo(String param) {
        return RetrofitUtils.getHttpService().getVIPOrderNo(param);
    }

    @Override
    public Observable<BaseHttpResult<String>> callBackWxOrderNo(String param) {
        return RetrofitUtils.getHttpService().callBackWxOrderNo(param);
    }

    @Override
    public Observable<BaseHttpResult<String>> callBackAlOrderNo(String param) {
        return RetrofitUtils.getHttpService().callBackAlOrderNo(param);
    }
}
