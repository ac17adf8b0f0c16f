/*
 * Declares Model calls that list, post and like comments. Only the list call has a View
 * counterpart that takes data; the post and like calls return String results, and their View
 * counterparts take no arguments.
 */
package com.daldador.rzf.mvp.contract;

import com.daldador.baselibs.mvp.IModel;
import com.daldador.baselibs.mvp.IView;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.CommentEn;

import io.reactivex.Observable;

import java.util.List;

/**
 * @ClassName: VideoCommenttract
 * @Description: 评论相关
 */

public interface VideoCommenttract {

    interface Model extends IModel{
        Observable<BaseHttpResult<List<CommentEn>>> getCommentList(String courseId, String userId);//知识点id

        Observable<BaseHttpResult<String>> commentSubmit(String courseId, String type,
                                                         String content,String parentId);//知识点id   类型

        Observable<BaseHttpResult<String>> addPraiseSubmit(String commentId, String praiseUserId);//点赞id
    }

    interface View extends IView{
        /**
         * Takes the same List<CommentEn> that getCommentList wraps in its BaseHttpResult.
         */
        void getCommentList(List<CommentEn> list);

        void commentSuccess();

        void addPraiseSuccess();
    }

}
