/*
 * Declares a Model that loads the MyHiBi value and sends a goHiPay request for an amount given as
 * a string, and a View that shows the value or receives the returned HiPayRetrunBean.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.MyHiBi;

import io.reactivex.Observable;

public interface MyBalanceContract {
    interface View extends IView {
        void showHiBi(MyHiBi myHiBi);

        void goHiPay(HiPayRetrunBean hiPayRetrunBean);
    }

    interface Model extends IModel {
        Observable<BaseHttpResult<MyHiBi>> getMyHiBi();

        Observable<BaseHttpResult<HiPayRetrunBean>> goHiPay(String money);
    }
}
