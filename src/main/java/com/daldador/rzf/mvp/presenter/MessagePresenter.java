/*
 * Loads the user's message list one page at a time through MessageModel and hands each page to the
 * view together with the refresh flag. The offset field keeps its value between calls, so a
 * refresh must come first for later load-more calls to step on from zero. Errors reach the view
 * through showError.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.MessageEntity;
import com.daldador.rzf.mvp.contract.MessageContract;
import com.daldador.rzf.mvp.model.MessageModel;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> {
    /**
     * Offset sent to the model. It starts at 0 and only ever changes in steps of 10.
     */
    private int pageNumber = 0;
    @Override
    protected MessageContract.Model createModel() {
        return new MessageModel();
    }

    /**
     * A refresh resets the offset to 0; any other call adds 10 before the request. So refresh,
     * then two more calls, asks for 0, 10 and 20. A failed load-more moves the offset back.
     */
    public void getMessage(boolean isRefresh) {
        if (isRefresh) {
            this.pageNumber = 0;
        } else {
            this.pageNumber += 10;
        }
        final int requestedPage = pageNumber;
        getModel().getMessage(pageNumber).compose(RxSchedulers.applySchedulers(getLifecycleProvider())).subscribe(new BaseObserver<List<MessageEntity>>(getView(), false) {
            public void onFailure(String msg, boolean isNetWorkError) {
                if (!isRefresh && MessagePresenter.this.pageNumber == requestedPage) {
                    MessagePresenter.this.pageNumber -= 10;
                }
                MessagePresenter.this.mView.showError(msg);
            }

            public void onSuccess(BaseHttpResult<List<MessageEntity>> bean) {
                // The same isRefresh that picked the offset is passed on, so the view gets the
                // page with its flag.
                if (bean != null) {
                    ((MessageContract.View) MessagePresenter.this.getView()).getMessage(bean.getData(), isRefresh);
                }
            }
        });
    }
}
