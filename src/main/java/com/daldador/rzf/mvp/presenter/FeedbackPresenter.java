/*
 * Sends user feedback to FeedbackModel in two forms, plain text or a file with text and contact
 * details, and separately loads pages of activity-center entries. The two submissions share no
 * state, and both report success through submitSuccess without passing on the response data. Only
 * the activity list uses the presenter's offset field. A refresh resets that field, and a
 * load-more advances it by 10 before the request.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.rzf.data.entity.ActivityCenterEntity;
import com.daldador.rzf.mvp.contract.FeedbackContract;
import com.daldador.rzf.mvp.model.FeedbackModel;

import java.io.File;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.Model , FeedbackContract.View> {

    /**
     * Offset used only by getActivityCenterList. The submit methods never read or change it.
     */
    private int pageNumber = 0;
    @Override
    protected FeedbackContract.Model createModel() {
        return new FeedbackModel();
    }

    /**
     * The text goes to the model unchanged. Any non-null response counts as success, whatever its
     * data holds.
     */
    public void submitOpinion(String feedback){
        getModel().submitOpinion(feedback)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> response) {
                        if (response!=null){
                            mView.submitSuccess();
                        }
                    }

                    // Failures show only the message text, and whether the error came from the
                    // network is not passed on.
                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });

    }

    /**
     * The file, feedback text and contact are passed together to the model's submitNewOpinion, in
     * that order, and the outcome is handled exactly as in submitOpinion.
     */
    public void submitNewOption(File file,String feedback,String contact){
        getModel().submitNewOpinion(file,feedback,contact)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<String> response) {
                        if(response!=null){
                            mView.submitSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * Offsets go 0, 10, 20, and so on. The offset moves forward before the request and is
     * moved back if a load-more request fails.
     */
    public void getActivityCenterList(boolean isRefresh){
        if(isRefresh){
            pageNumber = 0;
        }else{
            pageNumber += 10;
        }

        getModel().getActivityCenterList(pageNumber)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<ActivityCenterEntity>>(getView(),false) {

                    @Override
                    public void onSuccess(BaseHttpResult<List<ActivityCenterEntity>> response) {
                        if(response!=null){
                            // isRefresh is passed along so the view can tell a first page from a
                            // further page.
                            getView().getActivityCenterData(response.getData(),isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        // Example: a load-more from 0 requests 10. If that fails, the offset
                        // returns to 0, so the next load-more requests 10 again.
                        if(!isRefresh){
                            pageNumber -= 10;
                        }
                        mView.showError(msg);

                    }
                });
    }
}
