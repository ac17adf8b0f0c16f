package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 消息通知Contract
 */
public interface MessageContract {
    interface View extends IView {
        /**
         * isRefresh says whether the page replaces the list or is added to it.
         */
        void getMessage(List<MessageEntity> dataList, boolean isRefresh);
    }

    interface Model extends IModel {
        /**
         * page selects which page of messages to fetch.
         */
        Observable<BaseHttpResult<List<MessageEntity>>> getMessage(int page);
    }
}
