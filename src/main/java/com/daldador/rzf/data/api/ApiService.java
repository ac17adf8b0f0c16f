/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which Retrofit turns into a
 * working implementation at runtime by mapping each method to a request built from its annotations
 * and arguments. Nearly every method returns an RxJava Observable of BaseHttpResult with the
 * expected payload type, so no request is sent until a caller subscribes. The one exception, log,
 * returns a Retrofit Call instead. GET methods carry their arguments as URL query parameters,
 * FormUrlEncoded POST methods send them as form fields in the body, and the two Multipart methods
 * send parts the caller has already built. The interface holds no state; the base URL, converters,
 * call adapter and any interceptors come from the Retrofit instance that creates it.
 */
package com.daldador.rzf.data.api;

import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.rzf.data.entity.ActivityCenterEntity;
import com.daldador.rzf.data.entity.AlPayInfoBean;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.CategoryBean;
import com.daldador.rzf.data.entity.CategoryDetailBean;
import com.daldador.rzf.data.entity.CommentEn;
import com.daldador.rzf.data.entity.CountryCodeBean;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.CpaDetailBean;
import com.daldador.rzf.data.entity.EpiBean;
import com.daldador.rzf.data.entity.ExchangeBean;
import com.daldador.rzf.data.entity.FbListBean;
import com.daldador.rzf.data.entity.FinanceBook;
import com.daldador.rzf.data.entity.HeadImgBean;
import com.daldador.rzf.data.entity.HiListBean;
import com.daldador.rzf.data.entity.HiMoneyRecordBean;
import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.entity.HotKeyword;
import com.daldador.rzf.data.entity.LearnCertificateModelEntity;
import com.daldador.rzf.data.entity.MedalBean;
import com.daldador.rzf.data.entity.MedalListBean;
import com.daldador.rzf.data.entity.MessageEntity;
import com.daldador.rzf.data.entity.MyCourseEntity;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyOrderEntity;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.MyVipPackageBean;
import com.daldador.rzf.data.entity.NewQuestionInfo;
import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.data.entity.ProDetailBean;
import com.daldador.rzf.data.entity.ProListBean;
import com.daldador.rzf.data.entity.RankBean;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.data.entity.StudyDataBean;
import com.daldador.rzf.data.entity.StudyDataLineBean;
import com.daldador.rzf.data.entity.SubTitleBean;
import com.daldador.rzf.data.entity.SystemBean;
import com.daldador.rzf.data.entity.SystemDetailBean;
import com.daldador.rzf.data.entity.UpdateCourseBean;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.entity.UserTaskBean;
import com.daldador.rzf.data.entity.VersionInfo;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.data.entity.ViewArticleBean;
import com.daldador.rzf.data.entity.WatchHistoryEntity;
import com.daldador.rzf.data.entity.ZkCourseInfoBean;
import com.daldador.rzf.data.entity.ZkCourseListBean;
import com.daldador.umeng.module.bean.WxBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * A path that begins with a slash is resolved from the host root, replacing any path segments in
 * the Retrofit base URL. A path without a leading slash is resolved relative to the base URL
 * instead.
 */
public interface ApiService {
    /**
     * With no arguments, every subscription sends the same bare GET. The Observable is cold, so
     * subscribing to it again repeats the request rather than replaying the earlier result.
     */
    @GET("/other/appversion")
    Observable<BaseHttpResult<VersionInfo>> checkAppVersion();

    @GET("/other/getbanner")
    Observable<BaseHttpResult<List<BannerInfo>>> getHomeBanner();

    @GET("/other/getsjbanner")
    Observable<BaseHttpResult<List<BannerInfo>>> getViewBanner();

    /**
     * Retrofit rejects a FormUrlEncoded method with no Field parameter when it parses the method,
     * so each FormUrlEncoded method here must keep at least one. An int field is always sent in
     * decimal; for example, page 2 posts pagenumber=2.
     */
    @FormUrlEncoded
    @POST("/other/getview")
    Observable<BaseHttpResult<List<ViewArticleBean>>> getViewList(@Field("pagenumber") int pageNumber);

    @GET("/courses/hotsearch")
    Observable<BaseHttpResult<List<HotKeyword>>> getHotSearch();

    @GET("/courses/user_like_course")
    Observable<BaseHttpResult<List<CourseInfoBean>>> getUserLikeCourse();

    @GET("/courses/free_course")
    Observable<BaseHttpResult<List<CourseInfoBean>>> getFreeCourse();

    @GET("/courses/giftware_course")
    Observable<BaseHttpResult<List<CourseInfoBean>>> getGiftwareCourse();

    @FormUrlEncoded
    @POST(" /other/comment_list")
    Observable<BaseHttpResult<List<CommentEn>>> getCommentList(@Field("user_id") String userId, @Field("courseid") String courseId);

    /**
     * A String Field whose value is null is left out of the form body, not sent as an empty value.
     * The server then sees the key as missing.
     */
    @FormUrlEncoded
    @POST("/other/addpraise")
    Observable<BaseHttpResult<String>> addPraiseSubmit(@Field("user_id") String userid,
                                                       @Field("commentid") String commentid);

    @FormUrlEncoded
    @POST("/other/course_comment")
    Observable<BaseHttpResult<String>> commentSubmit(@Field("episodeid") String episodeId,
                                                     @Field("user_id") String userId,
                                                     @Field("courseid") String courseId,
                                                     @Field("content") String content);

    /**
     * All three ints are always sent because primitives cannot be null. For example,
     * getCourseList(1, 0, 2) posts pagenumber=1&type=0&coursetype=2.
     */
    @FormUrlEncoded
    @POST("/courses/course_list")
    Observable<BaseHttpResult<List<CourseInfoBean>>> getCourseList(@Field("pagenumber") int pageNumber, @Field("type") int type, @Field("coursetype") int couserType);

    @GET("/other/tx_list")
    Observable<BaseHttpResult<List<SystemBean>>> getGoodSystemList();

    @FormUrlEncoded
    @POST("/courses/getsysteinfo")
    Observable<BaseHttpResult<SystemDetailBean>> getSysDetailInfo(@Field("sysid") String sysId);

    @FormUrlEncoded
    @POST("/courses/projectdetail")
    Observable<BaseHttpResult<ProDetailBean>> getProjectDetail(@Field("pagenumber") int pageNumber, @Field("proid") String proId);

    @FormUrlEncoded
    @POST("/courses/getcoursedetail")
    Observable<BaseHttpResult<VideoDetailsEntity>> getVideoDetail(@Field("courseid") String courseId);


    @FormUrlEncoded
    @POST("/courses/get_question_list")
    Observable<BaseHttpResult<List<NewQuestionInfo>>> getQuestionlist(@Field("course_id") String courseId);

    /**
     * Both values are form-encoded by Retrofit, so a plus sign in phone is sent as %2B and decoded
     * back by a standard form parser.
     */
    @FormUrlEncoded
    @POST("/user/phonelogin")
    Observable<BaseHttpResult<UserInfo>> phoneLogin(@Field("phone") String phone,
                                                    @Field("code") String code);


    /**
     * Seven fields go in one body. Any argument passed as null is omitted, so a call made without
     * phone or phonecode still builds a request, just without those keys.
     */
    @FormUrlEncoded
    @POST("/user/wxlogin")
    Observable<BaseHttpResult<UserInfo>> wxLogin(@Field("unionid") String unionid,
                                                 @Field("openid") String openid,
                                                 @Field("nickname") String nickname,
                                                 @Field("headimgurl") String headimgurl,
                                                 @Field("sex") String sex,
                                                 @Field("phone") String phone,
                                                 @Field("phonecode") String phonecode);

    @GET("/user/get_sms_country_code")
    Observable<BaseHttpResult<List<CountryCodeBean>>> getCountryCode();

    @FormUrlEncoded
    @POST("/user/getphonecode")
    Observable<BaseHttpResult<String>> getPhoneCode(@Field("phone") String phone);


    /**
     * Query ints are appended to the URL rather than the body. For example, getFavirteCourse(3)
     * requests /courses/myfavirtecourse?pagenumber=3.
     */
    @GET("/courses/myfavirtecourse")
    Observable<BaseHttpResult<List<MyCourseEntity>>> getFavirteCourse(@Query("pagenumber") int pagenumber);

    @GET("/courses/historycourse")
    Observable<BaseHttpResult<List<WatchHistoryEntity>>> myWatchHistory(@Query("pagenumber") int pageNumber);

    /**
     * ids is a single string field, so whatever separator the caller uses to join several ids
     * reaches the server unchanged apart from form encoding. The payload is typed Object, so it is
     * not bound to any bean class.
     */
    @FormUrlEncoded
    @POST("/courses/remove_user_course_history")
    Observable<BaseHttpResult<Object>> removeatchHistory(@Field("ids") String ids);

    @GET("/courses/mycourse")
    Observable<BaseHttpResult<List<MyCourseEntity>>> getMyCourse(@Query("pagenumber") int pageNumber);

    @GET("/courses/mytx")
    Observable<BaseHttpResult<List<MyCourseEntity>>> getMyTx(@Query("pagenumber") int pageNumber);


    @GET("/user/getmessage")
    Observable<BaseHttpResult<List<MessageEntity>>> getMessage(@Query("pagenumber") int pageNumber);

    @GET("/other/getprolist")
    Observable<BaseHttpResult<List<ProListBean>>> getProList();

    @GET("/courses/fblist")
    Observable<BaseHttpResult<List<FbListBean>>> getFbList();

    /**
     * id is an int, so unlike the String ids elsewhere it is always present in the body.
     */
    @FormUrlEncoded
    @POST("/courses/fbdetail")
    Observable<BaseHttpResult<CpaDetailBean>> getfbDetail(@Field("id") int id);

    @GET("/other/getAppVersion")
    Observable<BaseHttpResult<Object>> getAppVersion();

    @FormUrlEncoded
    @POST("/courses/gerEpisodeProcess")
    Observable<BaseHttpResult<EpiBean>> getEpiProgress(@Field("episodeid") String epiId);

    /**
     * duration is a String, so the caller formats the number and chooses its unit. Retrofit
     * converts nothing here.
     */
    @FormUrlEncoded
    @POST("/courses/saveUserStudyLog")
    Observable<BaseHttpResult<String>> saveUserStudyLog(@Field("courseid") String courseId,
                                                        @Field("episodeid") String episodeId,
                                                        @Field("duration") String duration);

    /**
     * The form key is sent exactly as written, case included. This one is episodeId, while other
     * methods use episodeid or episode_id.
     */
    @FormUrlEncoded
    @POST("/courses/getsubtitle")
    Observable<BaseHttpResult<SubTitleBean>> getSubTitle(@Field("episodeId") String episodeId);


    /**
     * The plural path and its single course_id field make this a separate endpoint from
     * addfavirtecourse further down, which posts to the singular path and also sends type.
     */
    @FormUrlEncoded
    @POST("/courses/addfavirtecourses")
    Observable<BaseHttpResult<String>> addfavirtecourses(@Field("course_id") String course_id);

    @FormUrlEncoded
    @POST("/courses/usercoursetime")
    Observable<BaseHttpResult<String>> setUsercoursetime(@Field("user_id") String userId,
                                                         @Field("course_id") String course_id,
                                                         @Field("episode_id") String episode_id,
                                                         @Field("duration") String duration);


    @FormUrlEncoded
    @POST("/other/user_share")
    Observable<BaseHttpResult<String>> userShare(@Field("course_id") String course_id,
                                                 @Field("episode_id") String episode_id);

    @GET(" /buy/hilist")
    Observable<BaseHttpResult<List<HiListBean>>> getHiList();

    /**
     * getHiPay is overloaded; Java picks the version by argument count. Both versions post to
     * /buy/hipay, and the two-argument one further down also sends isavip.
     */
    @FormUrlEncoded
    @POST("/buy/hipay")
    Observable<BaseHttpResult<HiPayRetrunBean>> getHiPay(@Field("packageid") String packageid);


    /**
     * The order number is posted as out_trade_no to the WeChat notify path. callBackAlOrderNo
     * sends the same key to the Alipay path.
     */
    @FormUrlEncoded
    @POST("/buy/wechatnotify")
    Observable<BaseHttpResult<String>> callBackWxOrderNo(@Field("out_trade_no") String out_trade_no);

    @FormUrlEncoded
    @POST("/buy/alinotify")
    Observable<BaseHttpResult<String>> callBackAlOrderNo(@Field("out_trade_no") String out_trade_no);

    /**
     * getVIPOrderNo posts to the same /buy/ali_pay path and differs only in the form key: hiid
     * here, packageid there. The server tells the two calls apart by which key is present.
     */
    @FormUrlEncoded
    @POST("/buy/ali_pay")
    Observable<BaseHttpResult<AlPayInfoBean>> getOrderNo(@Field("hiid") String hiid);

    @GET("/user/getmember")
    Observable<BaseHttpResult<MyUserInfoEntity>> getUserInfo();

    @GET("/user/myOrder")
    Observable<BaseHttpResult<List<MyOrderEntity>>> getMyOrder(@Query("pagenumber") int pageNumber);

    /**
     * This forms a pair with getVIPWXPayInfo in the same way: one /buy/wx_pay path, with either a
     * hiid or a packageid field.
     */
    @FormUrlEncoded
    @POST("/buy/wx_pay")
    Observable<BaseHttpResult<WxBean>> getWXPayInfo(@Field("hiid") String hiid);

    @FormUrlEncoded
    @POST("/buy/ali_pay")
    Observable<BaseHttpResult<AlPayInfoBean>> getVIPOrderNo(@Field("packageid") String packageId);

    @FormUrlEncoded
    @POST("/buy/wx_pay")
    Observable<BaseHttpResult<WxBean>> getVIPWXPayInfo(@Field("packageid") String packageid);

    @FormUrlEncoded
    @POST("/courses/addfavirtecourse")
    Observable<BaseHttpResult<String>> addfavirtecourse(@Field("course_id") String courseId, @Field("type") int type);

    /**
     * The result is typed as a list of Object, so its elements are not mapped to a bean. This path
     * sits under courses and is distinct from /other/submit_exam used by submitExam.
     */
    @FormUrlEncoded
    @POST("/courses/submit_exam")
    Observable<BaseHttpResult<List<Object>>> coursesSubmitExam(@Field("user_id") String userId,
                                                               @Field("course_id") String courseId,
                                                               @Field("paper") String paper);

    @FormUrlEncoded
    @POST("/courses/remove_favorite_courses")
    Observable<BaseHttpResult<Object>> removeCollect(@Field("ids") String ids);

    /**
     * Each null argument drops its key from the body. What the server does with a missing key is
     * decided there, not here.
     */
    @FormUrlEncoded
    @POST("/user/updatemember")
    Observable<BaseHttpResult<MyUserInfoEntity>> updateUserInfo(@Field("nickname") String nickname,
                                                                @Field("mobile") String mobile,
                                                                @Field("industry") String industry,
                                                                @Field("job") String job,
                                                                @Field("openid") String openId,
                                                                @Field("unionid") String unionId);

    /**
     * The Part annotations carry no names, so each MultipartBody.Part must already hold its own
     * form name and content type from where it was built. A null Part is skipped, not added.
     */
    @Multipart
    @POST("/user/updatephoto")
    Observable<BaseHttpResult<HeadImgBean>> uploadHead(@Part MultipartBody.Part mobile,
                                                       @Part MultipartBody.Part job,
                                                       @Part MultipartBody.Part industry);

    /**
     * This posts to the same path as submitOpinion but as a multipart body, so it can also carry
     * contact, other, category and pics parts. submitOpinion sends only a content form field.
     */
    @Multipart
    @POST("/other/feedback")
    Observable<BaseHttpResult<String>> submitNewOpinion(@Part MultipartBody.Part content,
                                                        @Part MultipartBody.Part contact,
                                                        @Part MultipartBody.Part other,
                                                        @Part MultipartBody.Part category,
                                                        @Part MultipartBody.Part pics);


    @FormUrlEncoded
    @POST("/other/feedback")
    Observable<BaseHttpResult<String>> submitOpinion(@Field("content") String content);

    /**
     * Both query ints are always appended. For example, getRank(1, 0) requests
     * ?type=1&is_update=0.
     */
    @GET("/user/getRankingList")
    Observable<BaseHttpResult<RankBean>> getRank(@Query("type") int type, @Query("is_update") int isUpdate);

    /**
     * getEveryDatTask and getSignTask map to the same GET and the same SignInBean result, so
     * either one produces an identical request.
     */
    @GET("/task/day_sign_list")
    Observable<BaseHttpResult<SignInBean>> getEveryDatTask();

    @GET("/task/day_sign_list")
    Observable<BaseHttpResult<SignInBean>> getSignTask();

    /**
     * signIn is a GET with no arguments. Each subscription sends one request, so subscribing twice
     * signs in twice from the server's point of view.
     */
    @GET("/task/daysign")
    Observable<BaseHttpResult<Object>> signIn();

    /**
     * type is a String here, so a null value drops the query parameter entirely instead of sending
     * an empty one.
     */
    @GET("/task/tasklist")
    Observable<BaseHttpResult<List<MedalListBean>>> getTaskList(@Query("type") String type);

    @GET("/task/index")
    Observable<BaseHttpResult<MedalBean>> getMedal();

    /**
     * count is posted as a String, so the caller supplies its textual form.
     */
    @FormUrlEncoded
    @POST("/courses/getCourseListOpen")
    Observable<BaseHttpResult<List<UpdateCourseBean>>> getLastUpdateCourseList(@Field("count") String count);

    @GET("/courses/applyCertificate")
    Observable<BaseHttpResult<ExchangeBean>> applyCertificate(@Query("courseId") String courseId);

    /**
     * This POST mixes both styles: pagenumber goes into the URL query and courseid into the form
     * body of the same request.
     */
    @FormUrlEncoded
    @POST("/courses/getCertificateLists")
    Observable<BaseHttpResult<LearnCertificateModelEntity>> myCertificateList(@Query("pagenumber") int pageNumber, @Field("courseid") String courseid);

    @FormUrlEncoded
    @POST("/courses/getCertificateUrl")
    Observable<BaseHttpResult<String>> getSingleCertificate(@Field("courseid") String courseId);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path. With a base
     * ending in .../api/ the request goes to .../api/courses/certificateShare, while the
     * slash-prefixed paths drop the api segment.
     */
    @GET("courses/certificateShare")
    Observable<BaseHttpResult<String>> shareCertificate(@Query("courseid") String courseId);

    @GET("/courses/applyPPT")
    Observable<BaseHttpResult<ExchangeBean>> applyPPT(@Query("courseid") String courseId);

    /**
     * getCertificate and applyCertificate use the query key courseId, while applyPPT and getPPT
     * use courseid. Each key is sent exactly as written.
     */
    @GET("/courses/getCertificate")
    Observable<BaseHttpResult<ExchangeBean>> getCertificate(@Query("courseId") String courseId, @Query("realname") String
            realname, @Query("email") String email);

    @GET("/courses/getPPT")
    Observable<BaseHttpResult<ExchangeBean>> getPPT(@Query("courseid") String courseId, @Query("email") String
            email);

    @GET("/other/newuser_exam")
    Observable<BaseHttpResult<List<NewQuestionInfo>>> getNewExam();

    @GET("/user/getStudyByWeek")
    Observable<BaseHttpResult<StudyDataBean>> getStudyByWeek();

    @GET("/user/getStudyRecord")
    Observable<BaseHttpResult<List<StudyDataLineBean>>> getStudyRecord();

    @FormUrlEncoded
    @POST("/other/openhiview")
    Observable<BaseHttpResult<Object>> openhiview(@Field("view_id") String view_id);


    /**
     * Both category names are optional in the sense that a null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("/courses/getCategoryByName")
    Observable<BaseHttpResult<List<CategoryDetailBean>>> getCategoryDetail(@Field("categoryName") String categoryName, @Field("categoryName2") String categoryName2);

    /**
     * Calling with two arguments selects this overload, which sends isavip as an int every time.
     */
    @FormUrlEncoded
    @POST("/buy/hipay")
    Observable<BaseHttpResult<HiPayRetrunBean>> getHiPay(@Field("packageid") String packageid, @Field("isavip") int isvip);

    @FormUrlEncoded
    @POST("/courses/searchcourse")
    Observable<BaseHttpResult<SearchResult>> searchCourse(@Field("keyword") String keyword, @Field("pagenumber") int pagenumber);

    @FormUrlEncoded
    @POST("/courses/course_all")
    Observable<BaseHttpResult<List<CourseInfoBean>>> getAllCourseList(@Field("pagenumber") int pageNumber, @Field("coursetype") int couserType);

    @GET("/courses/getCategory")
    Observable<BaseHttpResult<List<CategoryBean>>> getHomeCategory();

    /**
     * paper is sent as one string, so the caller serialises the answers before calling.
     */
    @FormUrlEncoded
    @POST("/other/submit_exam")
    Observable<BaseHttpResult<List<CourseInfoBean>>> submitExam(@Field("paper") String paper);

    @FormUrlEncoded
    @POST("/user/update_nickname")
    Observable<BaseHttpResult<Object>> updataNikeName(@Field("nickname") String nickname);


    /**
     * pageNumber is appended as the pagenumber query parameter.
     */
    @GET("/other/activity")
    Observable<BaseHttpResult<List<ActivityCenterEntity>>> getActivityCenterList(@Query("pagenumber") int pageNumber);


    @GET("/task/user_summary")
    Observable<BaseHttpResult<UserTaskBean>> getUserTask();

    /**
     * task_id is posted as a String, so a null leaves it out of the body.
     */
    @FormUrlEncoded
    @POST("/task/task_prize")
    Observable<BaseHttpResult<Object>> taskPrize(@Field("task_id") String taskId);

    @GET("/courses/zk_course")
    Observable<BaseHttpResult<List<ZkCourseInfoBean>>> getZkCourse();

    @GET("/courses/zk_courselist")
    Observable<BaseHttpResult<List<ZkCourseListBean>>> getZkList();

    @GET("/other/getPopup")
    Observable<BaseHttpResult<Object>> getPageActivitys();

    /**
     * The Headers annotation adds a url_name header with value log to this request only. Because
     * the method returns a raw Call, nothing is sent until the caller runs execute, which blocks
     * the current thread, or enqueue, which answers through a callback. A Call runs once, so a
     * retry needs clone.
     */
    @Headers({"url_name:log"})
    @FormUrlEncoded
    @POST("/data/log")
    Call<BaseHttpResult> log(@Field("channel") String channel, @Field("pageName") String pageName, @Field("actionName") String actionName,
                             @Field("actionKey") String actionKey, @Field("memberId") String memberId, @Field("memberKey") String memberKey,
                             @Field("courseId") String courseId, @Field("episodeId") String episodeId);

    @GET("/courses/financebook")
    Observable<BaseHttpResult<List<FinanceBook>>> getFinanceBookList();

    @GET("/other/get_vip_package")
    Observable<BaseHttpResult<List<MyVipPackageBean>>> getVipPackage();

    /**
     * Four string fields are posted, each omitted when null; qxd is sent as the caller passes it.
     */
    @FormUrlEncoded
    @POST("/other/videoerror")
    Observable<BaseHttpResult<String>> videoError(@Field("user_id") String user_id,
                                                  @Field("course_id") String course_id,
                                                  @Field("episode_id") String episode_id,
                                                  @Field("qxd") String qxd);


    /**
     * This posts user_id and course_id and reads the result as a PercentEntity.
     */
    @FormUrlEncoded
    @POST("/courses/get_percent")
    Observable<BaseHttpResult<PercentEntity>> getVideoPercent(@Field("user_id") String user_id,
                                                              @Field("course_id") String course_id);


    /**
     * This is a bare GET; each subscription fetches the list afresh.
     */
    @GET("/hi/get_list")
    Observable<BaseHttpResult<List<HiMoneyRecordBean>>> getHiMoenyList();

    /**
     * This is a bare GET whose payload is read into a MyHiBi bean.
     */
    @GET("/other/myhi")
    Observable<BaseHttpResult<MyHiBi>> getMyHibi();


}
