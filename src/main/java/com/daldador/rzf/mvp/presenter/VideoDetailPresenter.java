/*
 * Loads what a video detail screen shows (the detail record, subtitles, watch percent, episode
 * progress and a certificate) and sends the results of user actions: adding a favourite, reporting
 * watch time, sharing, reporting a playback error, saving a study log and sharing a certificate.
 * Each public method asks the VideoDetailModel from createModel for a stream. It passes that
 * stream through RxSchedulers.applySchedulers with the presenter's lifecycle provider, then
 * subscribes a BaseObserver that passes the BaseHttpResult's data to a matching view callback. The
 * presenter declares no fields, so the methods are independent and can be called in any order.
 * Failures mostly go to showError, but the two certificate calls only write to the log.
 */
package com.daldador.rzf.mvp.presenter;

import android.util.Log;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.data.entity.EpiBean;
import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.data.entity.SubTitleBean;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.mvp.contract.VideoDetailContract;
import com.daldador.rzf.mvp.model.VideoDetailModel;

/**
 * Holds no state of its own: every request reads its arguments, subscribes once and leaves the
 * outcome to the view callbacks.
 */
public class VideoDetailPresenter extends BasePresenter<VideoDetailContract.Model, VideoDetailContract.View> {

    @Override
    protected VideoDetailContract.Model createModel() {
        return new VideoDetailModel();
    }

    /**
     * Fetches subtitles for one episode; unlike most calls here, the observer is built from the
     * view alone, without the extra boolean flag.
     */
    public void getSubTitle(String episodeId){
        getModel().getSubTitle(episodeId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SubTitleBean>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<SubTitleBean> baseHttpResult) {
                        // Only the wrapper is checked; getData() is handed to the view as is, so
                        // the view must cope with a null SubTitleBean.
                        if (baseHttpResult!=null){
                            getView().getSubTitle(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        // The is403Forbidden flag is ignored here; every failure is reduced to the
                        // error text.
                        getView().showError(error);
                    }
                });
    }

    /**
     * Loads the full VideoDetailsEntity for the given id and passes it to getVideoDetail on the
     * view.
     */
    public void requestData(String id) {
        getModel().getVideoDetail(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<VideoDetailsEntity>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<VideoDetailsEntity> result) {
                        if (result != null) {
                            getView().getVideoDetail(result.getData());
                        }

                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Sends the course id and the integer favIds unchanged to the model, and passes the string the
     * server returns to getfavirtecourse.
     */
    public void addfavirtecourse(String id, int favIds) {
        getModel().addfavirtecourse(id, favIds)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result != null) {
                            getView().getfavirtecourse(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * 获取观看进度
     * @param courseId
     * @param episodeId
     */
    public void getVideoPercent(String courseId, String episodeId) {
        // The watch percent is looked up by both course and episode, so the same episode can
        // report different progress under different courses.
        getModel().getVideoPercent(courseId, episodeId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<PercentEntity>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<PercentEntity> result) {
                        if(result!=null){
                            getView().getVideoPercent(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Reports watch time. startTime must be non-null, because equals is called on it directly. The
     * value "0" stops the method before any request is made, so the view gets neither a success
     * nor an error callback: startTime "0" returns at once, while "15" is sent along with timeStr.
     */
    public void setUsercoursetime(String id, String episodeId, String timeStr, String startTime) {
        if (startTime.equals("0")){
            return;
        }
        getModel().setUsercoursetime(id, episodeId, timeStr, startTime)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if(result!=null){
                            // The server's string reply reaches the view through
                            // setUsercoursetime.
                            getView().setUsercoursetime(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Sends a share record for a course and user; a non-null reply is delivered to the same view
     * callback, setUsercoursetime, that the watch-time report uses.
     */
    public void setUserShare(String courseId, String userId) {
        getModel().setUserShare(courseId, userId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if(result!=null){
                            // The view cannot tell from this callback alone whether a share or a
                            // watch-time report answered.
                            getView().setUsercoursetime(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Reports a playback failure with two separate message strings, both passed to the model in
     * the order given.
     */
    public void videoError(String courseId, String episodeId, String errorMessage, String errorMessage1) {
        getModel().videoError(courseId, episodeId, errorMessage, errorMessage1)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        // On success nothing reaches the view; only a log line is written.
                        LogUtils.e("e");
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Saves a study log entry; replay is passed through untouched as a string and the view is not
     * told when the save succeeds.
     */
    public void saveStudyLog(String courseId, String episodeId, String replay) {
        getModel().saveUserStudyLog(courseId, episodeId, replay)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        LogUtils.e("e");
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    public void getEpisodeProgress(String episodeId){
        // Fetches progress for an episode and hands the EpiBean to getEpisodeProgress before
        // writing a log line.
        getModel().getEpiProgress(episodeId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<EpiBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<EpiBean> result) {
                        getView().getEpisodeProgress(result.getData());
                        LogUtils.e("e");
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        getView().showError(error);
                    }
                });
    }

    public void getLearnCertificate(String id)
    {
        // Requests the certificate for an id and shows its string form through
        // showSingleLeranCertificate.
        getModel().getSingleCertificate(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if(result!=null){
                            getView().showSingleLeranCertificate(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        // Failures are only logged at verbose level, so the view shows no error
                        // for a missing certificate.
                        Log.v("TAG","--------------------"+error);
                    }
                });
    }

    /**
     * 分享证书
     * @param id
     */
    public void shareCertificate(String id)
    {
        // The outcome is not shown anywhere: the success handler is empty and failures are only
        // logged.
        getModel().shareCertificate(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {

                    }

                    @Override
                    public void onFailure(String error, boolean is403Forbidden) {
                        Log.v("TAG","--------------------"+error);
                    }
                });
    }
}
