/*
 * Comment data for the player: it submits a comment, submits a praise on a comment, and loads the
 * comment list for a user and a course. Each passes its string arguments straight to the shared
 * HTTP service.
 */
package com.daldador.rzf.mvp.model;

import com.daldador.baselibs.mvp.BaseModel;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CommentEn;
import com.daldador.rzf.data.repository.RetrofitUtils;
import com.daldador.rzf.mvp.contract.VideoCommenttract;

import io.reactivex.Observable;

import java.util.List;

/**
 * 播放器-评论模块
 */

public class VideoCommentModel extends BaseModel implements VideoCommenttract.Model {


    @Override
    public Observable<BaseHttpResult<String>> commentSubmit(String user_id, String course_id, String comments, String comment_id) {
        return RetrofitUtils.getHttpService().commentSubmit(user_id,course_id,comments,comment_id);
    }

    @Override
    public Observable<BaseHttpResult<String>> addPraiseSubmit(String user_id, String comment_id) {
        return RetrofitUtils.getHttpService().addPraiseSubmit(user_id,comment_id);
    }

    @Override
    public Observable<BaseHttpResult<List<CommentEn>>> getCommentList(String user_id, String course_id) {
        return RetrofitUtils.getHttpService().getCommentList(user_id, course_id);
    }
}
