/*
 * Pairs one Model call with one View callback: getSysDetail takes a prolistId string and returns a
 * BaseHttpResult wrapping SystemDetailBean, the type that showSysDetailInfo accepts.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.SystemDetailBean;

import io.reactivex.Observable;

/**
 * @ClassName: SysDetailContract
 * @Description: 专业详情
 */

public interface SysDetailContract {

    interface Model extends IModel{
        Observable<BaseHttpResult<SystemDetailBean>> getSysDetail(String prolistId);
    }

    interface View extends IView{
        void showSysDetailInfo(SystemDetailBean data);
    }

}
