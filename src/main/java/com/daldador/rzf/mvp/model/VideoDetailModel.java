/*
 * Video detail data layer: it gathers the requests made about a course, such as loading the
 * detail, subtitles and progress, saving watch time and study logs, favouriting, sharing,
 * reporting video errors and handling certificates. Each method hands off in one line to the
 * shared HTTP service. Parameters therefore reach the request in the same order and form the
 * caller gave, and no state is kept between calls.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.EpiBean;
import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.data.entity.SubTitleBean;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.VideoDetailContract;

import io.reactivex.Observable;

/**
 * 视频详情数据层
 */

public class VideoDetailModel extends BaseModel implements VideoDetailContract.Model{

    @Override
    public Observable<BaseHttpResult<VideoDetailsEntity>> getVideoDetail(String id) {
        return RetrofitUtils.getHttpService().getVideoDetail(id);
    }

    @Override
    public Observable<BaseHttpResult<String>> addfavirtecourse(String course_id, int is_cancel) {
        return RetrofitUtils.getHttpService().addfavirtecourse(course_id,is_cancel);
    }

    @Override
    public Observable<BaseHttpResult<PercentEntity>> getVideoPercent(String course_id, String types) {
        return RetrofitUtils.getHttpService().getVideoPercent(course_id, types);
    }

    @Override
    public Observable<BaseHttpResult<String>> setUsercoursetime(String id, String course_id, String duration, String types) {
        return RetrofitUtils.getHttpService().setUsercoursetime(id,course_id,duration,types);
    }

    @Override
    public Observable<BaseHttpResult<String>> setUserShare(String course_id, String shareType) {
        return RetrofitUtils.getHttpService().userShare(course_id,shareType);
    }

    @Override
    public Observable<BaseHttpResult<String>> videoError(String user_id,String course_id, String videoId, String comments) {
        return RetrofitUtils.getHttpService().videoError(user_id,course_id,videoId,comments);
    }

    @Override
    public Observable<BaseHttpResult<SubTitleBean>> getSubTitle(String course_id) {
        return RetrofitUtils.getHttpService().getSubTitle(course_id);
    }

    @Override
    public Observable<BaseHttpResult<String>> saveUserStudyLog(String user_id, String course_id, String course_type) {
        return RetrofitUtils.getHttpService().saveUserStudyLog(user_id,course_id,course_type);
    }

    @Override
    public Observable<BaseHttpResult<EpiBean>> getEpiProgress(String ep_id) {
        return RetrofitUtils.getHttpService().getEpiProgress(ep_id);
    }

    @Override
    public Observable<BaseHttpResult<String>> getSingleCertificate(String course_id) {
        return RetrofitUtils.getHttpService().getSingleCertificate(course_id);
    }

    @Override
    public Observable<BaseHttpResult<String>> shareCertificate(String filename) {
        return RetrofitUtils.getHttpService().shareCertificate(filename);
    }
}
