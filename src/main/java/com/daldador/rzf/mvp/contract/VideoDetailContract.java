/*
 * Gathers the network calls and View callbacks for a video detail screen: loading details,
 * subtitles, episode progress, video percent and a single certificate, plus reporting errors,
 * study logs, addfavirtecourse, course time and shares. Four Model calls, videoError,
 * shareCertificate, saveUserStudyLog and setUserShare, have no View method that matches them by
 * name or payload.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.EpiBean;
import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.data.entity.SubTitleBean;
import com.daldador.rzf.data.entity.VideoDetailsEntity;

import io.reactivex.Observable;

public interface VideoDetailContract {

    /**
    *@Description: 1、VideoModel
    */
    interface Model extends IModel{

        Observable<BaseHttpResult<VideoDetailsEntity>> getVideoDetail(String userId);

        Observable<BaseHttpResult<SubTitleBean>> getSubTitle(String videoUuid);

        Observable<BaseHttpResult<String>> videoError(String reason, String description, String videoUuid, String userId);

        Observable<BaseHttpResult<EpiBean>> getEpiProgress(String userIDCourseID);

        Observable<BaseHttpResult<String>> getSingleCertificate(String userIDCourseID);

        Observable<BaseHttpResult<String>> shareCertificate(String userIDCourseID);

        Observable<BaseHttpResult<String>> saveUserStudyLog(String userIDCourseID, String
                userIDVideoUUID, String questionResult);

        //收藏
        Observable<BaseHttpResult<String>> addfavirtecourse(String courseId, int type);//1为添加  2取消

        Observable<BaseHttpResult<String>> setUsercoursetime(String userIDCourseID, String timeID, String d, String t);

        Observable<BaseHttpResult<PercentEntity>> getVideoPercent(String userIDVideoID, String userIDLongTime);

        Observable<BaseHttpResult<String>> setUserShare(String userIDCourseID, String userIDShareType);

    }

    interface View extends IView{//2、VideoView

        void getVideoDetail(VideoDetailsEntity setBean);

        /**
         * Receives a String, which matches the String payload of the addfavirtecourse result.
         */
        void getfavirtecourse(String msg);

        void getSubTitle(SubTitleBean subTitleBean);

        void getEpisodeProgress(EpiBean epiBean);

        /**
         * Takes a String named imgBase64, the same payload type that getSingleCertificate wraps.
         */
        void showSingleLeranCertificate(String imgBase64);

        void getVideoPercent(PercentEntity setBean);

        /**
         * Shares its name with the Model's setUsercoursetime and takes the String payload that the
         * call's result wraps.
         */
        void setUsercoursetime(String msg);
    }

}
