/*
 * Loads one page of messages for the message contract by passing the page number straight to the
 * shared HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.MessageEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.MessageContract;

import io.reactivex.Observable;

import java.util.List;

public class MessageModel extends BaseModel implements MessageContract.Model {

    @Override
    public Observable<BaseHttpResult<List<MessageEntity>>> getMessage(int page) {
        return RetrofitUtils.getHttpService().getMessage(page);
    }
}
