/*
 * Declares a Model that loads the HiMoneyRecordBean records and the MyHiBi value as two separate
 * Observables, and a View with one display callback for each result type.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.HiMoneyRecordBean;
import com.daldador.rzf.data.entity.MyHiBi;

import io.reactivex.Observable;

import java.util.List;

public interface HiRechargeContrat {
    interface Model extends IModel {
        Observable<BaseHttpResult<List<HiMoneyRecordBean>>> getData();

        Observable<BaseHttpResult<MyHiBi>> getMyHiBi();
    }

    interface View extends IView {
        void showData(List<HiMoneyRecordBean> recordList);

        void showHiBi(MyHiBi myHiBi);
    }
}
