/*
 * Runs a course screen that plays each episode of a course as video, or as background audio when
 * the user switches modes, and also handles sharing, favorites, subtitles and batch downloads.
 * initData asks the presenter for the course. getVideoDetail then chooses the starting episode,
 * builds the catalog adapters and fills the fragments. Catalog clicks, goToNext and cutModle all
 * change the current episode, which is kept in downBean. The mode flag isPlayVoice, currentSpeed
 * and the subtitle lists are shared by those paths. onActionVideoView reports start, pause and
 * end, and keeps a self-reposting UploadThread on timerHandler that sends the position every five
 * seconds. Every method that reads catalogBigAdapter needs getVideoDetail to have built it first.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.NetworkUtils;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.plyaer.controller.HiFinanceVidoController;
import com.daldador.plyaer.interf.DefinitionMediaPlayerControl;
import com.daldador.plyaer.listener.MediaUiControlLister;
import com.daldador.plyaer.listener.VideoListener;
import com.daldador.plyaer.record.RecordVideoInfo;
import com.daldador.plyaer.record.db.RecordVideoManager;
import com.daldador.plyaer.view.IjkPlayer;
import com.daldador.plyaer.view.PlayerConfig;
import com.daldador.plyaer.widget.HiFinanceIjkVideoView;
import com.daldador.plyaer.widget.SelectorPopWindow;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.audio.AudioPlayView;
import com.daldador.rzf.audio.service.contentcatalogs.MusicDataEntity;
import com.daldador.rzf.audio.util.SettingsCompat;
import com.daldador.rzf.data.entity.CourseMultiSelectBean;
import com.daldador.rzf.data.entity.EpiBean;
import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.data.entity.SubTitleBean;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.entity.VideoCatalogBigEntity;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.down.DownFileInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.event.DownInfoEvent;
import com.daldador.rzf.event.PaySuccedEvent;
import com.daldador.rzf.mvp.contract.VideoDetailContract;
import com.daldador.rzf.mvp.presenter.VideoDetailPresenter;
import com.daldador.rzf.statistics.HFEventAgent;
import com.daldador.rzf.ui.adapter.CatalogBigAdapter;
import com.daldador.rzf.ui.adapter.CourseMultiSelectAdapter;
import com.daldador.rzf.ui.adapter.CourseRemAdapter;
import com.daldador.rzf.ui.adapter.VideoFragmentAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.ui.fragment.VideoAntholoFragment;
import com.daldador.rzf.ui.fragment.VideoCommentFragment;
import com.daldador.rzf.ui.fragment.VideoDeIntroDFragment;
import com.daldador.rzf.utils.H5Utils;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.rzf.widget.ShareMethodDialog;
import com.daldador.rzf.widget.TipsPopWindow;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;
import com.daldador.umeng.module.UMengUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/*
 * page to play video and listen audio
 */
public class VideoDetailActivity extends BaseMvpActivity<VideoDetailPresenter> implements VideoDetailContract.View,
        VideoDeIntroDFragment.OnItemClickListener, MediaUiControlLister, UMShareListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The video view whose current position drives progress reports, the saved history record and
     * subtitle matching.
     */
    @BindView(R.id.playerVideo)
    HiFinanceIjkVideoView playerVideo;
    /**
     * Millisecond units used by getTime: oneMinute is 60,000 and oneHour is 3,600,000.
     */
    private static final int oneSecond = 1000;
    private static final int oneMinute = 60 * oneSecond;
    private static final int oneHour = 60 * oneMinute;
    /**
     * Created when the activity is constructed, so it uses that thread's looper and runs
     * UploadThread on the main thread.
     */
    Handler timerHandler = new Handler();
    /**
     * Only one upload runnable is tracked; onActionVideoView removes the previous one before
     * posting a new one, so two five-second loops never run at once through this field.
     */
    private UploadThread uploadThread;


    /**
     * Passed to the analytics agent as the page name for the start, pause and end actions.
     */
    private String pageName = this.getClass().getSimpleName();
    /**
     * The pageType values put in the fragments' arguments; the intro page gets
     * STATUS_VIDEO_INTRODUCE and the other two pages get STATUS_VIDEO_ANTHOLOGY.
     */
    public static final int STATUS_VIDEO_INTRODUCE = 1;
    public static final int STATUS_VIDEO_ANTHOLOGY = 2;
    /**
     * Request codes checked in onActivityResult: applyCode resumes audio after the overlay
     * permission screen, and qustionCode reloads the progress percentages.
     */
    public static final int applyCode = 8788;
    public static final int qustionCode = 8789;
    /**
     * Starts as "0". getIntent replaces it with the extra, or with an empty string if the extra is
     * missing, and an empty value closes the screen.
     */
    public String courseid = "0";
    /**
     * Empty when no episode was passed. In that case the start episode comes from the saved record
     * or from the first episode in the list.
     */
    private String episodeId;
    /**
     * Set to 1 only by shareImagesCer. onResult then reports a certificate share and resets it to
     * 0, as share() does; with any other value a share counts as an episode share.
     */
    public int shareFlag;
    private VideoDeIntroDFragment videoDeIntroDFragment;
    private VideoAntholoFragment videoAntholoFragment;
    private VideoCommentFragment videoCommentFragment;
    private HiFinanceVidoController controller;
    private UserInfo userInfo = null;
    private VideoDetailsEntity videoDetails = null;
    private List<VideoDetailsEntity.RecommendcourseBean> recommendcourseBeanList = null;

    private AlertDialog mAlertDialog;
    private CatalogBigAdapter catalogBigAdapter;
    /**
     * Audio position captured by cutModle, kept so onActivityResult can restart the audio at the
     * same point after the permission screen.
     */
    private int currPoint;
    /**
     * Last-played record for this course, read in initData and again when a recommended course
     * is opened. Its stored episode JSON picks the
     * start episode and the highlighted catalog row.
     */
    private RecordVideoInfo dbrecordVideoInfo;
    private Gson gson;
    private File dir;
    /**
     * The current episode. Progress reports, history saving, error reports and next-episode lookup
     * all read it, and every episode switch replaces it.
     */
    private VideoDetailsEntity.EpisodeListBean downBean;
    /**
     * True when the current episode is the last of the last section. goToNext reads it to decide
     * whether to show the recommendation popup.
     */
    private Boolean isLastVideo;
    /**
     * Static, so every instance of this activity shares it. While true the screen is in audio
     * mode, and isVipPlay applies the audio rules instead of the video rules.
     */
    public static boolean isPlayVoice;
    /**
     * Audio id from the last cutModle call. onActivityResult uses it to restart audio; when it is
     * empty, nothing is resumed.
     */
    private String mediaId;
    private PopupWindow recommendPopView;
    /**
     * Kept as a field so that turning back to portrait can dismiss the landscape tip window.
     */
    TipsPopWindow fullScreenPopWindow;

    @BindView(R.id.iv_share_to_friends)
    ImageView ivShareToFriends;
    @BindView(R.id.layout_video_detail)
    LinearLayout layoutVideoDetail;
    @BindView(R.id.ly_share_to_friends)
    LinearLayout lyShareToFriends;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.tv_zimu)
    TextView tvZimu;

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    //启动
    public static void startActivity(Context context, String courseid) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseid", courseid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds "episodeid" so initStartPlayVideo can jump to that episode instead of the saved record
     * or the first one.
     */
    public static void startActivity(Context context, String courseid,String episodeId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseid", courseid);
        bundle.putString("episodeid", episodeId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerAudio.setMediaUiControlLister(this);
        gson = new Gson();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @BindView(R.id.tv_definition)
    TextView multiRate;//视频分辨率tv

    @Override
    protected void getIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                courseid = bundle.getString("courseid", "");
                episodeId = bundle.getString("episodeid", "");
            }
        }
        isLastVideo = false;
        userInfo = UserPrefManager.getUserInfo();
        if (courseid.equals("") || userInfo == null) {
            ToastUtils.showShort("传参错误");
            finish();
        }
    }

    @BindView(R.id.tv_multi_speed)
    TextView multiSpeed;//播放倍速tv

    @Override
    public void getEpisodeProgress(EpiBean bean) {
        LogUtils.v("TAG","123");
        List<VideoCatalogBigEntity> catalogBigEntityList = catalogBigAdapter.getVideoCatalogBig();
        for (int i = 0; i < catalogBigEntityList.size(); i++) {
            List<VideoDetailsEntity.EpisodeListBean> voiceCatalogList = catalogBigEntityList.get(i).viepList;
            for (int j = 0; j < voiceCatalogList.size(); j++) {
                VideoDetailsEntity.EpisodeListBean bean1 = voiceCatalogList.get(j);
                if (bean1.getId().equals(bean.getId())) {
                    bean1.setPlayProcess(bean.getPlayProcess());
                    bean1.setPlayStatus(bean.getPlayStatus());
                    catalogBigAdapter.reload();
                    break;
                }
            }
        }
    }

    @Override
    protected void initView() {
        lyShareToFriends.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        multiRate.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvDown.setOnClickListener(this);
        tvZimu.setOnClickListener(this);
        ViewTreeObserver observer = multiRate.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                multiRate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resolutionPopWindow = new SelectorPopWindow(VideoDetailActivity.this);
                resolutionPopWindow.init(multiRate.getMeasuredWidth(), multiRate.getMeasuredHeight(), controller.rateItems);
            }
        });
        //解决popwindow依附view
        multiSpeed.setOnClickListener(this);
        ViewTreeObserver observer2 = multiSpeed.getViewTreeObserver();
        observer2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                multiSpeed.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                speedPop = new SelectorPopWindow(VideoDetailActivity.this);
                speedPop.init(multiSpeed.getMeasuredWidth(), multiSpeed.getMeasuredHeight(), controller.speedItems);
            }
        });

        tabLayout = (TabLayout) this.findViewById(R.id.tl_task_tabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.vp_task_viewpager);
        playerAudio = (AudioPlayView) findViewById(R.id.playerAudio);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // With three pages and a limit of 2, all three fragments stay alive, so the data pushed
        // into them by getVideoDetail is not lost when the user changes tabs.
        viewPager.setOffscreenPageLimit(2);

        //选集列表
        courseMultiSelectAdapter = new CourseMultiSelectAdapter(R.layout.item_course_multiselect, R.layout.item_course_multiselect_section, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelect.setLayoutManager(layoutManager);
        rvSelect.setNestedScrollingEnabled(true);
        rvSelect.setAdapter(courseMultiSelectAdapter);
        courseMultiSelectAdapter.setOnItemClickListener(this);

        initTabLayoutData(); //初始化 tablayout

    }

    private void showTips() {
        if ((boolean) SPUtils.get(VideoDetailActivity.this, "tipsShowVip", true)) {
            TipsPopWindow tipsPopWindow = new TipsPopWindow(VideoDetailActivity.this);
            tipsPopWindow.showPopupWindow(layoutVideoDetail);
            tipsPopWindow.setTipsImageLocation(layoutVideoDetail, TipsPopWindow.BE_VIP_MODE);
            tipsPopWindow.setOnIKnowClickListener(new TipsPopWindow.OnIKnowClickListener() {
                @Override
                public void IKnowClicked() {
                    TipsPopWindow tipsPopWindow = new TipsPopWindow(VideoDetailActivity.this);
                    tipsPopWindow.showPopupWindow(layoutVideoDetail);
                    tipsPopWindow.setTipsImageLocation(ivShareToFriends, TipsPopWindow.SHARE_MODE);
                    tipsPopWindow.setOnIKnowClickListener(new TipsPopWindow.OnIKnowClickListener() {
                        @Override
                        public void IKnowClicked() {
                            TipsPopWindow tipsPopWindow2 = new TipsPopWindow(VideoDetailActivity.this);
                            tipsPopWindow2.showPopupWindow(layoutVideoDetail);
                            tipsPopWindow2.setTipsImageLocation(multiSpeed, TipsPopWindow.SPEED_MODE);
                            SPUtils.put(VideoDetailActivity.this, "tipsShowVip", false);
                        }
                    });
                }
            });
        }
    }

    //左侧选集列表
    @BindView(R.id.rv_select)
    RecyclerView rvSelect;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.layout_fragment)
    LinearLayout layout_fragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SelectorPopWindow resolutionPopWindow;
    private SelectorPopWindow speedPop;
    private CourseMultiSelectAdapter courseMultiSelectAdapter;
    /**
     * Download selection keyed by each episode's high-definition URL. Rows sharing a URL therefore
     * count as one entry, and the same URL is what TasksManager is asked about.
     */
    private HashMap<String, CourseMultiSelectBean> selectedCourse = new HashMap<>();
    /**
     * Toggled by showSubTitle(); setRecordProgress pushes cue text to the controller only while
     * this is true.
     */
    private boolean showSubTitle = false;
    @BindView(R.id.playerAudio)
    AudioPlayView playerAudio;
    /**
     * Stays 0.0f until the controller reports a speed through currentSpeed(float). It is applied
     * when a video is prepared and passed along when audio skips to a new item.
     */
    float currentSpeed;

    private void initTabLayoutData() {
        // Page order matters: onPageSelected treats position 1 as the episode list and position 2
        // as the materials page when choosing which one-time tip to show.
        VideoFragmentAdapter fragmentAdapter = new VideoFragmentAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> lables = new ArrayList<>();
        lables.add("课程介绍");
        lables.add("课程选集");
        lables.add("课程资料");
        //课程介绍，课程主页
        videoDeIntroDFragment = new VideoDeIntroDFragment();
        videoDeIntroDFragment.setItemClickListener(this);
        Bundle bundleDTwo = new Bundle();
        bundleDTwo.putInt("pageType", STATUS_VIDEO_INTRODUCE);
        bundleDTwo.putString("title",lables.get(0));
        videoDeIntroDFragment.setArguments(bundleDTwo);
        fragments.add(videoDeIntroDFragment);
        //课程选集
        videoAntholoFragment = new VideoAntholoFragment();
        videoAntholoFragment.mContext = VideoDetailActivity.this;
        Bundle bundleDThree = new Bundle();
        bundleDThree.putInt("pageType", STATUS_VIDEO_ANTHOLOGY);
        bundleDThree.putString("title",lables.get(1));
        videoAntholoFragment.setArguments(bundleDThree);
        fragments.add(videoAntholoFragment);
        //课程资料
        videoCommentFragment = new VideoCommentFragment();
        Bundle bundleDFour = new Bundle();
        bundleDFour.putInt("pageType", STATUS_VIDEO_ANTHOLOGY);
        bundleDFour.putString("title",lables.get(2));
        videoCommentFragment.setArguments(bundleDFour);
        fragments.add(videoCommentFragment);

        fragmentAdapter.setDatas(fragments);
        fragmentAdapter.setTitles(lables);
        viewPager.setAdapter(fragmentAdapter);
        //tabLayout 和 viewPage 建立联系
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if ((boolean) SPUtils.get(VideoDetailActivity.this, "tipsShowTest", true)) {
                        TipsPopWindow tipsPopWindow = new TipsPopWindow(VideoDetailActivity.this);
                        tipsPopWindow.showPopupWindow(layoutVideoDetail);
                        tipsPopWindow.setTipsImageLocation(layoutVideoDetail, TipsPopWindow.TEST_MODE);
                        tipsPopWindow.setOnIKnowClickListener(new TipsPopWindow.OnIKnowClickListener() {
                            @Override
                            public void IKnowClicked() {
                                SPUtils.put(VideoDetailActivity.this, "tipsShowTest", false);
                            }
                        });
                    }
                } else if (position == 2) {
                    if ((boolean) SPUtils.get(VideoDetailActivity.this, "tipsShowHandouts", true)) {
                        TipsPopWindow tipsPopWindow = new TipsPopWindow(VideoDetailActivity.this);
                        tipsPopWindow.showPopupWindow(layoutVideoDetail);
                        tipsPopWindow.setTipsImageLocation(layoutVideoDetail, TipsPopWindow.HANDOUTS_MODE);
                        tipsPopWindow.setOnIKnowClickListener(new TipsPopWindow.OnIKnowClickListener() {
                            @Override
                            public void IKnowClicked() {
                                SPUtils.put(VideoDetailActivity.this, "tipsShowHandouts", false);
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initListener() {
        // Registration is paired with the unregister in onDestroy; both subscriber methods run on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog("");
        mPresenter.requestData(courseid);//获取课程详情
        onloadVideoPercent();
        controller = new HiFinanceVidoController(this);
        //适配横竖屏切换
        playerVideo.setPlayerConfig(new PlayerConfig.Builder()
                .setCustomMediaPlayer(new IjkPlayer(this) {
                    @Override
                    public void setOptions() {
                        // Ijk player options set on the underlying media player: accurate seek, so
                        // seekTo lands on the requested time instead of a nearby key frame, and
                        // clearing the DNS cache.
                        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "dns-cache-clear", 1);
                    }
                })
                .enableMediaCodec()
                .autoRotate()
                .build());
        playerVideo.setVideoController(controller);
        //播放窗大小配置
        controller.setScreenScale(playerVideo, 3);
        controller.doPauseResume();
        controller.setSpeedVideoView(playerVideo);
        controller.setMediaUiControlLister(this);

        // Read before any episode is chosen. initStartPlayVideo and changeDBStatus later decode
        // its stored episode JSON.
        dbrecordVideoInfo = RecordVideoManager.getInstance().getLastPlayedByPid(courseid);
        playerVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {
                playerVideo.showSysToolBar();
            }

            @Override
            public void onVideoPaused() {
                if (downBean != null) {
                    // Duration strings are parsed with Long.valueOf, so a non-numeric duration
                    // throws here.
                    onActionVideoView(VideoDetailActivity.pauseVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                }
            }

            @Override
            public void onComplete() {
                Log.v("TAG", "next-------------------------");
                if (downBean != null) {
                    onActionVideoView(VideoDetailActivity.endVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                    goToNext();
                }
            }

            @Override
            public void onPrepared() {
                //开始播放，跳到制定秒数播放
                if (UserPrefManager.isVip()) {
                    seekToEpisodeStart();
                    playerVideo.setSpeed(currentSpeed);
                }
            }

            @Override
            public void onInfo(int what, int extra) {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void showError(String msg) {
        hideLoadingDialog();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((boolean) SPUtils.get(VideoDetailActivity.this, "tipsShowFullscreen", true)) {
                fullScreenPopWindow = new TipsPopWindow(VideoDetailActivity.this);
                fullScreenPopWindow.showPopupWindow(layoutVideoDetail);
                fullScreenPopWindow.setTipsImageLocation(layoutVideoDetail, TipsPopWindow.FULLSCREEN_MODE);
                fullScreenPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SPUtils.put(VideoDetailActivity.this, "tipsShowFullscreen", false);
                    }
                });
            }
        } else {
            if (fullScreenPopWindow != null) {
                fullScreenPopWindow.dismiss();
            }
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void getVideoDetail(VideoDetailsEntity videoDetailsEntity) {
        hideLoadingDialog();
        this.videoDetails = videoDetailsEntity;
        if (videoDetails != null) {
            List<VideoDetailsEntity.EctionList> sectionList = videoDetails.getSection_list();
            if (sectionList != null && sectionList.size() > 0) {
                VideoDetailsEntity.EctionList ection = sectionList.get(0);
                if (ection != null && ection.getEpisode_list() != null && ection.getEpisode_list().size() > 0) {
                    //获取第一个视频
                    initStartPlayVideo(ection.getEpisode_list());
                    initVoiceCatalogMoreAdapter(sectionList);
                    if (episodeId != null && !episodeId.equals("")) {
                        changePlayStatus(downBean);
                    }
                }
            } else {
                List<VideoDetailsEntity.EpisodeListBean> episodeList = videoDetails.getEpisode_list();
                if (episodeList != null && episodeList.size() > 0) {
                    //获取第一个视频
                    initStartPlayVideo(episodeList);
                    initVoiceCatalogAdapter(episodeList);
                    if (episodeId != null && !episodeId.equals("")) {
                        changePlayStatus(downBean);
                    }
                }
            }
        }

        if (videoDeIntroDFragment != null) {
            videoDeIntroDFragment.refreshUI(videoDetails);
            videoDeIntroDFragment.setBottomViewData(this, videoDetails.getPackageid(), videoDetails.getPrice());
            recommendcourseBeanList = videoDetails.getRecommendcourse();
            if (recommendcourseBeanList != null && recommendcourseBeanList.size() > 0) {
                videoDeIntroDFragment.setBottomViewVipData(recommendcourseBeanList.get(0).getCoverpic(), videoDetails.getPrice(), videoDetails.getCoursename(), videoDetails.getDescription(), videoDetails.getPackageid());
                if (videoAntholoFragment != null) {
                    videoAntholoFragment.setBottomViewVipData(recommendcourseBeanList.get(0).getCoverpic(), videoDetails.getPrice(), videoDetails.getCoursename(), videoDetails.getDescription(), videoDetails.getPackageid());
                }
            }
        }

        if (videoAntholoFragment != null) {
            videoAntholoFragment.setBottomViewData(this, videoDetails.getPackageid(), videoDetails.getPrice());
        }
        initCustomPlayStatus(videoDetails);
    }

    @Override
    public void getfavirtecourse(String message) {
        ToastUtils.showShort(message);
        // Uses the same true-to-2, false-to-1 mapping as collect, so the controller takes on the
        // value of the request that just succeeded.
        controller.setFavirte(controller.getFavirte() ? 2 : 1);
    }

    @Override
    public void getVideoPercent(PercentEntity entity) {
        if (videoAntholoFragment != null) {
            // Any exception from the fragment is swallowed, so a bad percentage response does not
            // close the screen.
            try {
                videoAntholoFragment.setVideoPercent(entity, courseid);
            } catch (Exception e) {
            }
        }
    }

    //wifi状态下继续播放
    @Override
    public void goContinueVideo() {
        String message = getResources().getString(R.string.wifi_play);
        showCheckWifiDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtils.put(VideoDetailActivity.this, "playwithwifi", true);
                playerVideo.start();
            }
        });
    }

    @Override
    public void getSubTitle(SubTitleBean bean) {
        if (bean != null && bean.getSubtitle() != null && bean.getSubtitle().length() > 0) {
            tvZimu.setVisibility(View.VISIBLE);
            controller.hasSubtitleButton(true);
            getSubTitleArray(bean.getSubtitle());
        } else {
            tvZimu.setVisibility(View.GONE);
            controller.hasSubtitleButton(false);
        }
    }

    @Override
    public void showSingleLeranCertificate(String url) {
        shareImagesCer(url);
    }

    public void getCer(String courseid) {
        mPresenter.getLearnCertificate(courseid);
    }

    public void shareImageWx(AppCompatActivity mAty, SHARE_MEDIA shareMedia, Bitmap bitmap) {
        // When the target app is not installed, only a toast is shown. Otherwise the image is
        // shared with this activity as the callback, so the result arrives in onResult.
        UMShareAPI mUMShareAPI = UMShareAPI.get(mAty);
        boolean isInstall = mUMShareAPI.isInstall(mAty, shareMedia);
        if (!isInstall) {
            Toast.makeText(BaseApplication.getContext(), "木有找到客户端--", Toast.LENGTH_LONG).show();
            return;
        }
        UMImage mUMImage = new UMImage(mAty, bitmap);
        mUMImage.compressStyle = UMImage.CompressStyle.QUALITY;//压缩质量模式
        ShareAction share = new ShareAction(mAty);
        share.setPlatform(shareMedia).withMedia(mUMImage).setCallback(this).share();
    }

    public void shareImagesCer(String url) {
        // shareFlag is set before the dialog opens so onResult reports a certificate share. Glide
        // loads the image asynchronously, and the share starts only once the bitmap is ready. The
        // dialog's download row is hidden and its callback does nothing.
        shareFlag = 1;
        ShareMethodDialog shareDialog = new ShareMethodDialog(this);
        shareDialog.setRlDown(View.GONE);
        shareDialog.show();
        shareDialog.setLinstener(new ShareMethodDialog.OnClickLinstener() {
            @Override
            public void wxchat() {
                Glide.with(VideoDetailActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareImageWx(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN, resource);
                    }
                });
            }

            @Override
            public void wxmonent() {
                Glide.with(VideoDetailActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareImageWx(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, resource);
                    }
                });
            }

            @Override
            public void down() {

            }
        });
    }

    /**
     * Parallel lists: index i in each one describes the same cue. getSubTitleArray fills them and
     * setRecordProgress reads them.
     */
    List<Integer> startList;
    List<Integer> endList;
    List<String> subtitleList;

    /**
     * Expects blocks of exactly four CRLF-separated lines: index, timing, one line of text, blank.
     * Example: "1\r\n00:00:01,000 --> 00:00:03,500\r\nHi\r\n\r\n" adds start 1000, end 3500 and
     * text "Hi". A cue whose text spans more than one line shifts every later block out of step.
     */
    private void getSubTitleArray(String subtitle) {
        String[] subtitleArr = subtitle.split("\r\n");
        startList = new ArrayList<>();
        endList = new ArrayList<>();
        subtitleList = new ArrayList<>();
        for (int i = 0; i < subtitleArr.length; i++) {
            //每4行一条字幕：序号、时间轴、文本、空行
            String textI = subtitleArr[i];
            switch (i % 4) {
                case 0:
                    break;
                case 1:
                    String textStart = textI.substring(0, textI.indexOf("-->"));
                    String textEnd = textI.substring(textI.indexOf("-->") + 3, textI.length());
                    startList.add(getTime(textStart));
                    endList.add(getTime(textEnd));
                    break;
                case 2:
                    subtitleList.add(textI);
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    }

    //时间转化毫秒
    private int getTime(String timeString) {
        int hour, min, second, mSecond;
        try {
            String trim = timeString.replace(" ", "");
            hour = Integer.parseInt(trim.substring(0, 2)) * oneHour;
            min = Integer.parseInt(trim.substring(3, 5)) * oneMinute;
            second = Integer.parseInt(trim.substring(6, 8)) * oneSecond;
            mSecond = Integer.parseInt(trim.substring(9, trim.length()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
        return hour + min + second + mSecond;
    }

    /**
     * Relies on getIntent having confirmed a logged-in user; getUserInfo() is called again here.
     */
    public void onloadVideoPercent() {
        mPresenter.getVideoPercent(UserPrefManager.getUserInfo().getId(), courseid);
    }

    //自定义状态显示
    public void initCustomPlayStatus(VideoDetailsEntity videoDetails) {
        if (videoDetails != null) {
            controller.setFavirte(videoDetails.getFavirte());
        }
    }

    private void showCheckWifiDialog(String string, DialogInterface.OnClickListener onClickListener) {
        // The cancel button does nothing. Each call builds a new dialog and replaces mAlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(string);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    //初始化加载 初始视频
    public void initStartPlayVideo(List<VideoDetailsEntity.EpisodeListBean> episodeList) {
        playerVideo.pause();
        VideoDetailsEntity.EpisodeListBean dbVideoDetail = null;
        VideoDetailsEntity.EpisodeListBean startBean = episodeList.get(0);
        if (dbrecordVideoInfo != null) {
            dbVideoDetail = gson.fromJson(dbrecordVideoInfo.getVidoeinfo(), VideoDetailsEntity.EpisodeListBean.class);
            if (dbVideoDetail != null) {
                startBean = dbVideoDetail;
            }
        }
        //传入了分集id时，定位到该分集
        if (episodeId != null && !episodeId.equals("")) {

            List<VideoDetailsEntity.EctionList> sectionList = videoDetails.getSection_list();
            if (sectionList == null || sectionList.size() == 0) {
                for (VideoDetailsEntity.EpisodeListBean episodeBean : episodeList) {
                    if (episodeBean.getId().equals(episodeId)) {
                        startBean = episodeBean;
                        break;
                    }
                }
            } else {
                for (VideoDetailsEntity.EctionList ection : sectionList) {
                    List<VideoDetailsEntity.EpisodeListBean> episodeList1 = ection.getEpisode_list();
                    for (VideoDetailsEntity.EpisodeListBean episodeBean : episodeList1) {
                        if (episodeBean.getId().equals(episodeId)) {
                            startBean = episodeBean;
                            break;
                        }
                    }
                }
            }
        }
        VideoDetailsEntity.EpisodeListBean parBeanTemp = startBean;

        videoCommentFragment.setCourseid(courseid);
        videoCommentFragment.setEpisodeid(parBeanTemp.getId());


        onloadVideoPercent();
        videoCommentFragment.setPPTBean(parBeanTemp.getPpt());
        this.downBean = parBeanTemp;
        List<VideoDetailsEntity.EctionList> sectionList = videoDetails.getSection_list();
        if (sectionList != null && sectionList.size() > 0) {
            // For sectioned courses the last episode is the final entry of the final section;
            // otherwise it is the final entry of the flat list.
            VideoDetailsEntity.EctionList ection = videoDetails.getSection_list().get(videoDetails.getSection_list().size() - 1);
            VideoDetailsEntity.EpisodeListBean episode =  ection.getEpisode_list().get(ection.getEpisode_list().size() - 1);
            if (downBean.getId().equals(episode.getId())) {
                isLastVideo = true;
            } else {
                isLastVideo = false;
            }
        } else {
            VideoDetailsEntity.EpisodeListBean episode = videoDetails.getEpisode_list().get(videoDetails.getEpisode_list().size() - 1);
            if (downBean.getId().equals(episode.getId())) {
                isLastVideo = true;
            } else {
                isLastVideo = false;
            }
        }

        reloadSubtitles(parBeanTemp.getId());

        int downStatus = isVipStatusPlay(parBeanTemp);
        setFrgBuyStatus(downStatus);
        if (isVipPlay(parBeanTemp)) {
            controller.setVipStatus(true, "");
            // Reporting openVideo also restarts the five-second upload loop for this episode,
            // before its source is loaded.
            onActionVideoView(VideoDetailActivity.openVideo, parBeanTemp.getId(), Long.valueOf(downBean.getDuration()));
            setPlayerVideo(getLikeMapUrlVideo(parBeanTemp), parBeanTemp.getEpisodename(), parBeanTemp.getAudio());
            // Playback starts at once on Wi-Fi. On other networks it starts only if the user
            // accepted mobile playback before; otherwise the controller shows its network prompt.
            if (NetworkUtils.isWifiConnected(this)) {
                playerVideo.start();
            } else {
                //获取wifi播放状态
                Boolean strWifiPlay = (Boolean) SPUtils.get(this, "playwithwifi", false);
                if (!strWifiPlay) {
                    controller.setWifiStatus(false, parBeanTemp.getEpisodename());
                } else {
                    playerVideo.start();
                }
            }
            playerVideo.setMediaId(parBeanTemp.getAudio());
            // When a saved record exists, this listener replaces the one from initData. Unlike
            // that one, it does not show the system toolbar on start, and it applies the speed
            // whether or not the user is VIP.
            if (dbVideoDetail != null) {
                playerVideo.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoPaused() {
                        if (downBean != null) {
                            onActionVideoView(VideoDetailActivity.pauseVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (downBean != null) {
                            onActionVideoView(VideoDetailActivity.endVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                            goToNext();
                        }
                    }

                    @Override
                    public void onPrepared() {
                        //开始播放，跳到制定秒数播放
                        if (UserPrefManager.isVip()) {
                            seekToEpisodeStart();
                        }
                        playerVideo.setSpeed(currentSpeed);
                    }

                    @Override
                    public void onInfo(int what, int extra) {
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

        } else {
            // A locked episode stops both players and forces video mode, so the controller's
            // locked view is what the user sees.
            if (null != playerVideo) {
                playerVideo.stopPlayback();
            }
            if (null != playerAudio) {
                playerAudio.stop();
            }
            isPlayVoice = false;
            playerVideo.setVisibility(View.VISIBLE);
            playerAudio.setVisibility(View.GONE);
            controller.setVipStatus(false, parBeanTemp.getEpisodename());
        }
    }

    //切换
    public void setPlayerVideo(LinkedHashMap<String, String> videos, String title, String audioUrl) {
        // Definitions go in the map's insertion order from getLikeMapUrlVideo. The audio URL
        // doubles as the media id.
        playerVideo.setDefinitionVideos(videos);
        playerVideo.setTitle(title);
        playerVideo.setMediaId(audioUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerVideo.resume();
        if (uploadThread != null) {
            timerHandler.removeCallbacks(uploadThread);
            timerHandler.post(uploadThread);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (uploadThread != null) {
            timerHandler.removeCallbacks(uploadThread);
        }
    }

    public static final int openVideo = 1;//开始播放视频
    public static final int pauseVideo = 2;//暂停播放视频
    public static final int endVideo = 3;//结束播放视频

    //type 行为类型，epiid 分集id，totaltime 分集时长
    public void onActionVideoView(int type, String epiid, long totaltime) {
        if (type == openVideo) {
            HFEventAgent.getInstance().onActionVideoView(VideoDetailActivity.this, pageName, "start", courseid, epiid);
            if (playerVideo.getCurrentPosition() > 0) {
                mPresenter.setUsercoursetime(UserPrefManager.getUserInfo().getId(), courseid, epiid, String.valueOf(Integer.parseInt(String.valueOf(playerVideo.getCurrentPosition() / 1000))));
            }
            if (uploadThread != null) {
                timerHandler.removeCallbacks(uploadThread);
            }
            uploadThread = new UploadThread(courseid, epiid);
            timerHandler.post(uploadThread);
        } else if (type == pauseVideo) {
            HFEventAgent.getInstance().onActionVideoView(VideoDetailActivity.this, pageName, "pause", courseid, epiid);
            if (playerVideo.getCurrentPosition() > 0) {
                mPresenter.setUsercoursetime(UserPrefManager.getUserInfo().getId(), courseid, epiid, String.valueOf(Integer.parseInt(String.valueOf(playerVideo.getCurrentPosition() / 1000))));
            }

        } else if (type == endVideo) {
            HFEventAgent.getInstance().onActionVideoView(VideoDetailActivity.this, pageName, "end", courseid, epiid);
            mPresenter.setUsercoursetime(UserPrefManager.getUserInfo().getId(), courseid, epiid, String.valueOf(totaltime));
        }
    }

    @Override
    protected void onDestroy() {
        playerVideo.pause();
        if (downBean != null) {
            onActionVideoView(VideoDetailActivity.endVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
        }
        if (playerVideo != null) {
            playerVideo.release();
        }
        //音频
        if (playerAudio != null) {
            playerAudio.disconnect();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only if the player did
        // not.
        if (!playerVideo.onBackPressed()) {
            super.onBackPressed();
        }
        return;
    }


    /**
     * Matches rows by super-definition URL and raises only the progress text of rows whose status
     * is 2. The text must look like "播放至40%"; the number is taken from index 3 up to the last
     * character. Position in ms divided by duration in seconds, divided by 10, gives a percent:
     * 300000 / 600 / 10 = 50.
     */
    public void changeVideoPlayStatus(VideoDetailsEntity.EpisodeListBean episodeListBean) {
        List<VideoCatalogBigEntity> catalogBigEntityList = catalogBigAdapter.getVideoCatalogBig();
        for (int i = 0; i < catalogBigEntityList.size(); i++) {
            List<VideoDetailsEntity.EpisodeListBean> voiceCatalogList = catalogBigEntityList.get(i).viepList;
            for (int j = 0; j < voiceCatalogList.size(); j++) {
                VideoDetailsEntity.EpisodeListBean bean = voiceCatalogList.get(j);
                if (bean.getSuper_video().equals(episodeListBean.getSuper_video())) {
                    if (bean.getPlayStatus() == 2) {
                        String playProcess = bean.getPlayProcess();
                        int orginPercent = Integer.parseInt(playProcess.substring(3, playProcess.length() - 1));
                        int cuPercent = (int) ((playerVideo.getCurrentPosition() / Long.valueOf(episodeListBean.getDuration())) / 10F);
                        if (cuPercent > orginPercent) {
                            bean.setPlayProcess("播放至" + cuPercent + "%");
                            catalogBigAdapter.setBigEntityList(catalogBigEntityList);
                        }
                    }
                }
            }
        }
    }



    //适配课程选集分集列表
    public void initVoiceCatalogMoreAdapter(List<VideoDetailsEntity.EctionList> catalogList) {
        // Each section becomes one catalog group, and the first episode of the first section is
        // marked chosen. The same adapter is handed to the controller and to the episode-list
        // fragment. After that the left-hand select list is filled, the saved record's row is
        // highlighted, and the audio queue is loaded.
        List<VideoCatalogBigEntity> list = new ArrayList<>();
        for (int i = 0; i < catalogList.size(); i++) {
            VideoCatalogBigEntity videoCatalogBigEntity = new VideoCatalogBigEntity();
            VideoDetailsEntity.EctionList ection = catalogList.get(i);
            if (ection != null) {
                videoCatalogBigEntity.id = ection.getId();
                videoCatalogBigEntity.title = ection.getSection();
                videoCatalogBigEntity.courseid = ection.getCourseid();
                videoCatalogBigEntity.viepList = ection.getEpisode_list();
            }
            if (i == 0) {
                videoCatalogBigEntity.viepList.get(0).setChoose(true);
            }
            list.add(videoCatalogBigEntity);
        }
        catalogBigAdapter = new CatalogBigAdapter(VideoDetailActivity.this, list);
        controller.setBaseAdapter(catalogBigAdapter);
        catalogBigAdapter.setOnItemClickListener((data)->{
            // Before switching, progress is requested for the episode being left, the subtitle is
            // cleared and both players are paused. isLastVideo is computed against the final
            // episode of the final group, and subtitles are reset for the clicked item.
            LogUtils.v("TAG", downBean.getEpisodename() + "-" + playerVideo.getCurrentPosition() + "-" + downBean.getDuration());
            mPresenter.getEpisodeProgress(downBean.getId());
            controller.showSubtitle("");

            playerVideo.pause();
            playerAudio.pause();
            VideoDetailsEntity.EpisodeListBean item = (VideoDetailsEntity.EpisodeListBean) data;
            VideoCatalogBigEntity videoCatalogBigEntity1 = list.get(list.size() - 1);
            VideoDetailsEntity.EpisodeListBean episodeListBean = videoCatalogBigEntity1.viepList.get(videoCatalogBigEntity1.viepList.size() - 1);
            if (item.getId().equals(episodeListBean.getId())) {
                isLastVideo = true;
            } else {
                isLastVideo = false;
            }
            reloadSubtitles(item.getId());
            int downStatus = isVipStatusPlay(item);
            setFrgBuyStatus(downStatus);
            // When playable, the old episode is reported as ended and downBean moves to the
            // clicked item. Audio mode stays in audio and skips to its audio from position 0;
            // video mode loads the definitions, replays and reports openVideo. When locked,
            // downBean is left unchanged.
            if (isVipPlay(item)) {
                if (downBean != null) {
                    onActionVideoView(VideoDetailActivity.endVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                }
                downBean = item;
                changePlayStatus(item);
                controller.setVipStatus(true, "");
                if (isPlayVoice) {
                    playerVideo.stopPlayback();
                    playerVideo.setVisibility(View.GONE);
                    playerAudio.setVisibility(View.VISIBLE);
                    playerAudio.skipToQueueItem(item.getAudio(), 0, currentSpeed);
                    isPlayVoice = true;
                } else {
                    isPlayVoice = false;
                    controller.onRlAlphaGone();
                    videoCommentFragment.setEpisodeid(item.getId());
                    onloadVideoPercent();
                    videoCommentFragment.setPPTBean(item.getPpt());

                    setPlayerVideo(getLikeMapUrlVideo(item), item.getEpisodename(), item.getAudio());
                    controller.tryReplay();
                    onActionVideoView(VideoDetailActivity.openVideo, item.getId(), Long.valueOf(downBean.getDuration()));
                }
            } else {
                isPlayVoice = false;
                playerVideo.setVisibility(View.VISIBLE);
                playerAudio.setVisibility(View.GONE);
                controller.setVipStatus(false, item.getEpisodename());
            }
        });
        videoAntholoFragment.setAdapter(catalogBigAdapter);
        //适配左侧选集列表
        courseMultiSelectAdapter.setNewData(converToCourseSelectList(list));
        changeDBStatus();
        initAudioMoreData(list);
    }

    public void initVoiceCatalogAdapter(List<VideoDetailsEntity.EpisodeListBean> catalogList) {
        // A flat course is wrapped in one synthetic group with id "0" and courseid "0", so the
        // catalog, the select list and the audio queue can share the same group-based code.
        List<VideoCatalogBigEntity> list = new ArrayList<>();
        VideoCatalogBigEntity videoCatalogBigEntity = new VideoCatalogBigEntity();
        videoCatalogBigEntity.id = "0";
        videoCatalogBigEntity.title = "全部章节";
        videoCatalogBigEntity.courseid = "0";
        videoCatalogBigEntity.viepList = catalogList;
        videoCatalogBigEntity.viepList.get(0).setChoose(true);
        list.add(videoCatalogBigEntity);
        catalogBigAdapter = new CatalogBigAdapter(VideoDetailActivity.this, list);
        controller.setBaseAdapter(catalogBigAdapter);
        catalogBigAdapter.setOnItemClickListener((data)->{
            // This handler requests progress for the clicked item, and it updates isLastVideo and
            // resets subtitles when switching.
            VideoDetailsEntity.EpisodeListBean item = (VideoDetailsEntity.EpisodeListBean) data;
            mPresenter.getEpisodeProgress(item.getId());
            if (item.getId().equals(catalogList.get(catalogList.size() - 1).getId())) {
                isLastVideo = true;
            } else {
                isLastVideo = false;
            }
            controller.showSubtitle("");
            reloadSubtitles(item.getId());
            int downStatus = isVipStatusPlay(item);
            setFrgBuyStatus(downStatus);
            if (isVipPlay(item)) {
                if (downBean != null) {
                    onActionVideoView(VideoDetailActivity.endVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                }
                downBean = item;
                changePlayStatus(item);
                controller.setVipStatus(true, "");
                if (isPlayVoice) {
                    playerVideo.stopPlayback();
                    playerVideo.setVisibility(View.GONE);
                    playerAudio.setVisibility(View.VISIBLE);
                    playerAudio.skipToQueueItem(item.getAudio(), 0, currentSpeed);
                    isPlayVoice = true;
                } else {
                    isPlayVoice = false;
                    controller.onRlAlphaGone();
                    videoCommentFragment.setEpisodeid(item.getId());
                    onloadVideoPercent();
                    videoCommentFragment.setPPTBean(item.getPpt());

                    setPlayerVideo(getLikeMapUrlVideo(item), item.getEpisodename(), item.getAudio());
                    controller.tryReplay();
                    onActionVideoView(VideoDetailActivity.openVideo, item.getId(), Long.valueOf(downBean.getDuration()));
                }
            } else {
                isPlayVoice = false;
                playerVideo.setVisibility(View.VISIBLE);
                playerAudio.setVisibility(View.GONE);
                controller.setVipStatus(false, item.getEpisodename());
            }
        });
        videoAntholoFragment.setAdapter(catalogBigAdapter);

        //适配左侧选集列表
        courseMultiSelectAdapter.setNewData(converToCourseSelectList(list));
        changeDBStatus();
        initAudioMoreData(list);
    }

    /**
     * Flattens the groups into header rows and episode rows, with orderIndex counting every row,
     * headers included. Example: groups of 2 and 3 episodes give header 0, episodes 1 and 2,
     * header 3, episodes 4, 5 and 6. orderIndex ends up in each download task.
     */
    private List<CourseMultiSelectBean> converToCourseSelectList(List<VideoCatalogBigEntity> list) {
        List<CourseMultiSelectBean> courseMultiSelectList = new ArrayList<>();
        int position = 0;
        for (VideoCatalogBigEntity videoCatalogBigEntity : list) {
            CourseMultiSelectBean one = new CourseMultiSelectBean(true, videoCatalogBigEntity.title);
            one.courseId = videoCatalogBigEntity.courseid;
            one.orderIndex = position;
            courseMultiSelectList.add(one);
            position++;
            for (VideoDetailsEntity.EpisodeListBean listBean : videoCatalogBigEntity.viepList) {
                CourseMultiSelectBean m = new CourseMultiSelectBean(listBean);
                m.courseId = videoCatalogBigEntity.courseid;
                m.parTitle = videoCatalogBigEntity.title;
                m.orderIndex = position;
                courseMultiSelectList.add(m);
                position++;
            }
        }
        return courseMultiSelectList;
    }

    //分集列表状态
    public void setFrgBuyStatus(int status) {
        // Passes the status code from isVipStatusPlay to both fragments; either fragment may still
        // be null.
        if (videoDeIntroDFragment != null) {
            videoDeIntroDFragment.setStatusChange(status);
        }

        if (videoAntholoFragment != null) {
            videoAntholoFragment.setStatusChange(status);
        }
    }

    //音频播放列表
    public void initAudioMoreData(List<VideoCatalogBigEntity> list) {

        List<MusicDataEntity> musicList = new ArrayList<>();
        for (VideoCatalogBigEntity catalog : list) {
            for (VideoDetailsEntity.EpisodeListBean bean : catalog.viepList) {
                MusicDataEntity musicItem = new MusicDataEntity(
                        bean.getAudio(),
                        bean.getEpisodename(),
                        "", "", "",
                        Long.parseLong(bean.getDuration()),
                        bean.getAudio(),
                        bean.getPpt() != null && bean.getPpt().size() > 0 ? bean.getPpt().get(0).getUrl() : "",
                        ""
                );
                musicList.add(musicItem);
            }
        }

        playerAudio.setData(musicList);
        playerAudio.connect();
    }

    /**
     * Highlights the saved record's episode; it must run after catalogBigAdapter has been built.
     */
    public void changeDBStatus() {
        if (dbrecordVideoInfo != null) {
            VideoDetailsEntity.EpisodeListBean returnBean = gson.fromJson(dbrecordVideoInfo.getVidoeinfo(), VideoDetailsEntity.EpisodeListBean.class);
            if (returnBean != null) {
                changePlayStatus(returnBean);
            }
        }
    }

    //改变分集列表选中状态
    public void changePlayStatus(VideoDetailsEntity.EpisodeListBean episodeListBean) {
        List<VideoCatalogBigEntity> catalogBigEntityList = catalogBigAdapter.getVideoCatalogBig();
        for (int i = 0; i < catalogBigEntityList.size(); i++) {
            List<VideoDetailsEntity.EpisodeListBean> voiceCatalogList = catalogBigEntityList.get(i).viepList;
            for (int j = 0; j < voiceCatalogList.size(); j++) {
                VideoDetailsEntity.EpisodeListBean bean = voiceCatalogList.get(j);
                bean.setChoose(false);
                if (bean.getSuper_video().equals(episodeListBean.getSuper_video())) {
                    bean.setChoose(true);
                    continue;
                }
            }
        }
        catalogBigAdapter.setBigEntityList(catalogBigEntityList);
    }

    /**
     * Same pass as changePlayStatus but matched by audio URL. Returns the last matching row, or
     * null when none matches.
     */
    public VideoDetailsEntity.EpisodeListBean changeVoiceStatus(String audio) {
        VideoDetailsEntity.EpisodeListBean episodeListBean = null;
        List<VideoCatalogBigEntity> catalogBigEntityList = catalogBigAdapter.getVideoCatalogBig();
        for (int i = 0; i < catalogBigEntityList.size(); i++) {
            List<VideoDetailsEntity.EpisodeListBean> voiceCatalogList = catalogBigEntityList.get(i).viepList;
            for (int j = 0; j < voiceCatalogList.size(); j++) {
                VideoDetailsEntity.EpisodeListBean bean = voiceCatalogList.get(j);
                bean.setChoose(false);
                if (bean.getAudio().equals(audio)) {
                    bean.setChoose(true);
                    episodeListBean = bean;
                    continue;
                }
            }
        }
        catalogBigAdapter.setBigEntityList(catalogBigEntityList);
        return episodeListBean;
    }

    //获取视频清晰度 map
    public LinkedHashMap<String, String> getLikeMapUrlVideo(VideoDetailsEntity.EpisodeListBean epbean) {
        LinkedHashMap<String, String> videos = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(epbean.getFluent_video())) {
            videos.put("流畅", epbean.getFluent_video());
        }
        if (!TextUtils.isEmpty(epbean.getStandard_video())) {
            videos.put("标准", epbean.getStandard_video());
        }
        if (!TextUtils.isEmpty(epbean.getHigh_video())) {
            videos.put("高清", epbean.getHigh_video());
        }
        if (!TextUtils.isEmpty(epbean.getSuper_video())) {
            videos.put("超清", epbean.getSuper_video());
        }
        return videos;
    }

    //视频是否可以播放
    public boolean isVipPlay(VideoDetailsEntity.EpisodeListBean bean) {
        if (isPlayVoice) {
            if (UserPrefManager.isaVip()) {
                return true;
            } else if (videoDetails != null) {
                if (videoDetails.getIsbuy() == 0) {
                    return true;
                }
            }
        } else {
            if (bean.getIstrial().equals("1")) {
                return true;
            }
            if (UserPrefManager.isVip()) {
                return true;
            } else if (videoDetails != null) {
                if (videoDetails.getIsbuy() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    //视频下载
    public boolean isDownPlay() {
        if (UserPrefManager.isVip()) {
            return true;
        } else if (videoDetails != null) {
            if (videoDetails.getIsbuy() == 0) {
                return true;
            }
        }
        return false;
    }

    //播放视频状态
    public int isVipStatusPlay(VideoDetailsEntity.EpisodeListBean bean) {
        if (UserPrefManager.isVip()) {
            return 2;
        } else if (videoDetails != null) {
            if (videoDetails.getIsbuy() == 0) {
                return 3;
            } else {
                if (videoDetails.getPrice().equals("0")) {
                    return 4;
                }
            }
        }
        return -1;
    }

    //播放下一条
    public void goToNext() {
        // downBean becomes the next episode even when that episode turns out to be locked.
        // isLastVideo is recomputed for the next episode; when there is none, it still describes
        // the episode that just finished and decides whether recommendations appear.
        VideoDetailsEntity.EpisodeListBean nextBean = onChangeNextStatus();
        if (nextBean != null) {
            this.downBean = nextBean;
            List<VideoCatalogBigEntity> catalogBigEntityList = catalogBigAdapter.getVideoCatalogBig();
            List<VideoDetailsEntity.EpisodeListBean> lastList = catalogBigEntityList.get(catalogBigEntityList.size() - 1).viepList;
            isLastVideo = nextBean.getId().equals(lastList.get(lastList.size() - 1).getId());
            int downStatus = isVipStatusPlay(nextBean);
            setFrgBuyStatus(downStatus);
            changePlayStatus(nextBean);
            if (isVipPlay(nextBean)) {
                controller.setVipStatus(true, "");
                if (isPlayVoice) {
                    playerVideo.stopPlayback();
                    playerVideo.setVisibility(View.GONE);
                    playerAudio.setVisibility(View.VISIBLE);
                    playerAudio.skipToQueueItem(nextBean.getAudio(), 0, currentSpeed);
                    isPlayVoice = true;
                } else {
                    isPlayVoice = false;
                    controller.onRlAlphaGone();
                    controller.showSubtitle("");
                    reloadSubtitles(nextBean.getId());
                    videoCommentFragment.setEpisodeid(nextBean.getId());
                    onloadVideoPercent();
                    videoCommentFragment.setPPTBean(nextBean.getPpt());
                    setPlayerVideo(getLikeMapUrlVideo(nextBean), nextBean.getEpisodename(), nextBean.getAudio());
                    controller.tryReplay();
                    onActionVideoView(VideoDetailActivity.openVideo, nextBean.getId(), Long.valueOf(downBean.getDuration()));
                }
            } else {
                if (null != playerVideo) {
                    playerVideo.stopPlayback();
                }
                if (null != playerAudio) {
                    playerAudio.stop();
                }
                isPlayVoice = false;
                playerVideo.setVisibility(View.VISIBLE);
                playerAudio.setVisibility(View.GONE);
                controller.setVipStatus(false, nextBean.getEpisodename());
            }
        }
        if (nextBean == null && isLastVideo) {
            showRecommendVideo();
        }
    }

    public void showRecommendVideo() {
        // The popup window is created on the first call and reused after that. When it is already
        // showing, a call closes it instead of showing it.
        View contentView = getLayoutInflater().inflate(R.layout.recommend_layout, null);
        RecyclerView recommendCourse = (RecyclerView) contentView.findViewById(R.id.recommend_course);
        Button button = (Button) contentView.findViewById(R.id.back_r);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendPopView.dismiss();
            }
        });
        List<VideoDetailsEntity.RecommendcourseBean> recommendcourseList = videoDetails.getRecommendcourse();
        if (recommendcourseList != null && recommendcourseList.size() > 0) {
            CourseRemAdapter courseRemAdapter = new CourseRemAdapter(R.layout.item_home_courserem, true);
            recommendCourse.setLayoutManager(new GridLayoutManager(this, 2));
            recommendCourse.addItemDecoration(new GridDividerItemDecoration(20, 0));
            recommendCourse.setNestedScrollingEnabled(false);
            recommendCourse.setHasFixedSize(true);
            recommendCourse.setAdapter(courseRemAdapter);
            courseRemAdapter.setNewData(recommendcourseList);
            courseRemAdapter.setOnItemClickListener((adapter, view, position) -> {
                onRecommendVideoClick(recommendcourseList.get(position));
                recommendPopView.dismiss();
            });
        }
        if (recommendPopView == null) {
            recommendPopView = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            recommendPopView.setOutsideTouchable(true);
        }
        if (recommendPopView.isShowing()) {
            recommendPopView.dismiss();
        } else {
            // A background drawable is set so that touches outside the window reach it and dismiss
            // it.
            recommendPopView.setBackgroundDrawable(new ColorDrawable(0));
            // 设置点击popupWIndow之外时，popupWIndow消失
            recommendPopView.setOutsideTouchable(true);
            // 允许popupWindow响应触摸
            recommendPopView.setTouchable(true);
            View view = getWindow().getDecorView();
            recommendPopView.showAtLocation(view, Gravity.TOP, 0, 0);
        }
    }

    //切换下一条
    public VideoDetailsEntity.EpisodeListBean onChangeNextStatus() {
        // Finds rows whose super-definition URL equals the current one and takes the next row in
        // the same group. Example: groups [a1, a2] and [b1] with a2 current: j equals size-1, so
        // the result is null. Playback therefore does not continue into the next group.
        if (downBean != null) {
            List<VideoCatalogBigEntity> catalogBigEntityList = catalogBigAdapter.getVideoCatalogBig();
            VideoDetailsEntity.EpisodeListBean episodeListBean1 = null;
            for (int i = 0; i < catalogBigEntityList.size(); i++) {
                List<VideoDetailsEntity.EpisodeListBean> voiceCatalogList = catalogBigEntityList.get(i).viepList;
                for (int j = 0; j < voiceCatalogList.size(); j++) {
                    VideoDetailsEntity.EpisodeListBean bean = voiceCatalogList.get(j);
                    if (bean.getSuper_video().equals(downBean.getSuper_video())) {
                        if (j < voiceCatalogList.size() - 1) {
                            episodeListBean1 = voiceCatalogList.get(j + 1);
                        }
                    }
                }
            }
            catalogBigAdapter.setBigEntityList(catalogBigEntityList);
            return episodeListBean1;
        }
        return null;
    }

    /**
     * The subtitle button is hidden and old cues cleared before the new episode's subtitles are
     * requested, so the previous episode's text cannot be matched.
     */
    private void reloadSubtitles(String episodeId) {
        tvZimu.setVisibility(View.GONE);
        controller.hasSubtitleButton(false);
        if (subtitleList != null) {
            subtitleList.clear();
        }
        mPresenter.getSubTitle(episodeId);
    }

    /**
     * Seeks the prepared episode to its study slice, or to the recorded position when that lies
     * past the slice and within the episode.
     */
    private void seekToEpisodeStart() {
        if (!TextUtils.isEmpty(downBean.getEpisodeslice())) {
            Long study = 0L;
            Long duration = 0L;
            try {
                study = Long.valueOf(downBean.getEpisodeslice());
                duration = Long.valueOf(downBean.getDuration());
            } catch (Exception e) {
            }
            Long seek = study * 1000L;
            RecordVideoInfo recordVideoInfo = RecordVideoManager.getInstance().getRecordVideoInfo(downBean.getId());
            if (recordVideoInfo != null) {
                long record = Long.valueOf(recordVideoInfo.getSeek());//读到记录时间
                if (record > seek && record < duration * 1000L) {
                    seek = record;
                }
            }
            playerVideo.seekTo(seek);
        }
    }

    @Override
    public void cutModle(String modle, String audio, long currPotint) {
        this.mediaId = audio;
        this.currPoint = (int) currPotint;
        switch (modle) {
            case "AUDIO":
                isPlayVoice = false;
                playerAudio.stop();
                playerAudio.sendCustomAction("CLEAN", new Bundle());
                playerVideo.setVisibility(View.VISIBLE);
                playerAudio.setVisibility(View.GONE);
                VideoDetailsEntity.EpisodeListBean episodeListBean = changeVoiceStatus(audio);
                downBean = episodeListBean;
                if (episodeListBean != null) {
                    if (getLikeMapUrlVideo(episodeListBean) != null && getLikeMapUrlVideo(episodeListBean).size() > 0) {
                        videoCommentFragment.setEpisodeid(episodeListBean.getId());

                        onloadVideoPercent();
                        videoCommentFragment.setPPTBean(episodeListBean.getPpt());

                        setPlayerVideo(getLikeMapUrlVideo(episodeListBean), episodeListBean.getEpisodename(), episodeListBean.getAudio());
                    } else {
                        showToast("此视频的链接地址无效！");
                    }
                    playerVideo.start();
                }

                playerVideo.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoPaused() {
                        if (downBean != null) {
                            onActionVideoView(VideoDetailActivity.pauseVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (downBean != null) {
                            onActionVideoView(VideoDetailActivity.endVideo, downBean.getId(), Long.valueOf(downBean.getDuration()));
                            goToNext();
                        }
                    }

                    private boolean seekPending = true;

                    @Override
                    public void onPrepared() {
                        if (seekPending) {
                            seekPending = false;
                            playerVideo.seekTo(currPotint);
                        } else if (UserPrefManager.isVip()) {
                            seekToEpisodeStart();
                        }
                        playerVideo.setSpeed(currentSpeed);
                    }

                    @Override
                    public void onInfo(int what, int extra) {
                    }

                    @Override
                    public void onError() {
                    }
                });
                break;
            case "VIDEO":
                if (UserPrefManager.isVip() || (videoDetails != null && videoDetails.getIsbuy() == 0)) {
                    playerVideo.stopPlayback();
                    playerVideo.release();
                    playerVideo.setVisibility(View.GONE);
                    playerAudio.setVisibility(View.VISIBLE);
                    isPlayVoice = true;
                    // Audio starts at once with overlay permission, or without it after the first
                    // prompt. The settings prompt opens once per install, tracked by "tipswindows".
                    // A result returning with applyCode then resumes audio from mediaId and currPoint.
                    if (SettingsCompat.canDrawOverlays(this)) {
                        playerAudio.skipToQueueItem(audio, currPoint, currentSpeed);
                    } else {
                        //若没有悬浮窗权限，提示并打开权限设置页
                        boolean showWindows = (boolean) SPUtils.get(this, "tipswindows", false);
                        if (!showWindows) {
                            Toast.makeText(this, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show();
                            SettingsCompat.manageDrawOverlays(this);
                            SPUtils.put(this, "tipswindows", true);
                        } else {
                            playerAudio.skipToQueueItem(audio, currPoint, currentSpeed);
                        }
                    }
                } else {
                    if (null != playerVideo) {
                        playerVideo.stopPlayback();
                    }
                    if (null != playerAudio) {
                        playerAudio.stop();
                    }
                    isPlayVoice = false;
                    playerVideo.setVisibility(View.VISIBLE);
                    playerAudio.setVisibility(View.GONE);
                    controller.setVipStatus(false, downBean.getEpisodename());
                }
                break;
        }
    }


    @Override
    public void downLoad(String status) {//下载，跳转详情
        if (isDownPlay()) {
            controller.setVipStatus(true, "");
            layoutSelect.setVisibility(View.VISIBLE);
            layout_fragment.setVisibility(View.GONE);
        } else {
            //下载进入不可以看的界面
            if (null != playerVideo) {
                playerVideo.stopPlayback();
            }
            if (null != playerAudio) {
                playerAudio.stop();
            }
            isPlayVoice = false;
            playerVideo.setVisibility(View.VISIBLE);
            playerAudio.setVisibility(View.GONE);
            controller.setVipStatus(false, downBean.getEpisodename());
        }
    }

    @Override
    public void share(String episodeid) {//分享界面，界面跳转
        shareFlag = 0;
        ShareMethodDialog shareDialog = new ShareMethodDialog(this);
        shareDialog.show();
        shareDialog.setLinstener(new ShareMethodDialog.OnClickLinstener() {
            @Override
            public void wxchat() {
                String u = videoDetails.getCourseshareurl() + "user_id=" + UserPrefManager.getUserInfo().getId() + "&courseid=" + courseid;
                UMengUtil.shareLink(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN, u, videoDetails.getCoursename(), H5Utils.delAllHTMLTag(videoDetails.getDescription()), "", VideoDetailActivity.this);
            }

            @Override
            public void wxmonent() {
                String u = videoDetails.getCourseshareurl() + "user_id=" + UserPrefManager.getUserInfo().getId() + "&courseid=" + courseid;
                UMengUtil.shareLink(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, u, videoDetails.getCoursename(), H5Utils.delAllHTMLTag(videoDetails.getDescription()), "", VideoDetailActivity.this);

            }

            @Override
            public void down() {
                // Opens the share-video page only after both fragments exist and the intro
                // fragment holds details; it passes the course JSON, the cover and the link.
                if (videoDeIntroDFragment != null && videoAntholoFragment != null && videoDeIntroDFragment.getVideoDetailsEntity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vidodeGson", new Gson().toJson(videoDeIntroDFragment.getVideoDetailsEntity()));
                    videoCommentFragment.getPptBeanList();
                    bundle.putString("pptOne", videoDetails.getCoverpic());
                    bundle.putString("url", videoDetails.getCourseshareurl() + "user_id=" + UserPrefManager.getUserInfo().getId() + "&courseid=" + courseid);
                    startActivity(ShareVideoActivity.class, bundle);
                }
            }
        });
    }


    @Override
    public void collect(String episodeid) {//收藏，不涉及界面，直接发送命令到网络
        int stast = controller.getFavirte() ? 2 : 1;
        if (UserPrefManager.getUserInfo() != null) {
            mPresenter.addfavirtecourse(courseid, stast);
        }
    }

    @Override
    public void isBuy() { //购买，界面跳转
        // Opens the VIP page with an empty bundle, and only once details and the recommendation
        // list have loaded.
        if (recommendcourseBeanList != null && videoDetails != null) {
            Bundle bundle = new Bundle();
            startActivity(MyVipActivity.class, bundle);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void setUsercoursetime(String msg) {

    }


    @Override
    public void setRecordProgress(int position) {
        //save db history
        String teacher_name = "";
        String teacher_head = "";
        List<VideoDetailsEntity.TeacherBean> teacherList = videoDetails.getTeacher();
        if (teacherList != null && teacherList.size() > 0) {
            teacher_name = teacherList.get(0).getNickname();
            teacher_head = teacherList.get(0).getAvatar();
        }
        RecordVideoManager.getInstance().getLastPlayed();
        RecordVideoManager.getInstance().insertRecordVideoInfo(new RecordVideoInfo(downBean.getId(), courseid, String.valueOf(position), gson.toJson(downBean), new Date().getTime(), videoDetails.getCoursename(), teacher_name, teacher_head, videoDetails.getCoverpic()));


        if (showSubTitle && subtitleList != null && subtitleList.size() > 0) {
            for (int i = 0; i < startList.size(); i++) {
                if (position >= startList.get(i) && position <= endList.get(i)) {
                    controller.showSubtitle(subtitleList.get(i));
                }
            }
        }
    }

    @Override
    public void rateType(String rate) {
        multiRate.setText(rate);
    }

    @Override
    public void onVideoEroor() {
        mPresenter.videoError(UserPrefManager.getUserInfo().getId(), courseid, downBean.getId(),controller.getQxd(playerVideo.mCurrentUrl));
    }

    @Override
    public void currentSpeed(float speed) {
        currentSpeed = speed;
        if (isPlayVoice) {
            playerAudio.setSpeed(currentSpeed);
        }
        multiSpeed.setText(speed + "x");
    }

    @Override
    public void onTapped() {
        if ((boolean) SPUtils.get(VideoDetailActivity.this, "tipsShowFullScreenPlay", true)) {
            controller.showAllViewsInVertical();
            TipsPopWindow tipsPopWindow = new TipsPopWindow(VideoDetailActivity.this);
            tipsPopWindow.showPopupWindow(layoutVideoDetail);
            tipsPopWindow.setTipsImageLocation(controller.fullScreenButton, TipsPopWindow.FULLSCREEN_PLAY_MODE);
            tipsPopWindow.setOnIKnowClickListener(new TipsPopWindow.OnIKnowClickListener() {
                @Override
                public void IKnowClicked() {
                    TipsPopWindow tipsPopWindow = new TipsPopWindow(VideoDetailActivity.this);
                    tipsPopWindow.showPopupWindow(layoutVideoDetail);
                    tipsPopWindow.setTipsImageLocation(controller.iv_download, TipsPopWindow.CACHE_MODE);
                    tipsPopWindow.setOnIKnowClickListener(new TipsPopWindow.OnIKnowClickListener() {
                        @Override
                        public void IKnowClicked() {
                            TipsPopWindow tipsPopWindow2 = new TipsPopWindow(VideoDetailActivity.this);
                            tipsPopWindow2.showPopupWindow(layoutVideoDetail);
                            tipsPopWindow2.setTipsImageLocation(controller.iv_luvoice, TipsPopWindow.AUDIO_MODE);
                            controller.show();
                            SPUtils.put(VideoDetailActivity.this, "tipsShowFullScreenPlay", false);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showSubTitle() {
        showSubTitle = !showSubTitle;
        controller.showSubTitleButton(showSubTitle);
        if (!showSubTitle) {
            controller.showSubtitle("");
            tvZimu.setBackground(getResources().getDrawable(R.drawable.react_gray));
            tvZimu.setTextColor(getResources().getColor(R.color.player_background_color));
        } else {
            tvZimu.setBackground(getResources().getDrawable(R.drawable.speed_react));
            tvZimu.setTextColor(getResources().getColor(R.color.player_theme_color));
        }
    }

    @Override
    public void onItemClick(VideoDetailsEntity.RecommendcourseBean recommendcourseBean) {
        if (null != playerVideo) {
            playerVideo.stopPlayback();
            playerVideo.release();
        }
        isPlayVoice = false;
        playerVideo.setVisibility(View.VISIBLE);
        playerAudio.setVisibility(View.GONE);
        courseid = recommendcourseBean.getCourseid();
        dbrecordVideoInfo = RecordVideoManager.getInstance().getLastPlayedByPid(courseid);
        mPresenter.requestData(recommendcourseBean.getCourseid());//获取课程详情
    }

    public void onRecommendVideoClick(VideoDetailsEntity.RecommendcourseBean recommendcourseBean) {
        if (null != playerVideo) {
            playerVideo.stopPlayback();
            playerVideo.release();
        }
        isPlayVoice = false;
        playerVideo.setVisibility(View.VISIBLE);
        playerAudio.setVisibility(View.GONE);
        courseid = recommendcourseBean.getCourseid();
        dbrecordVideoInfo = RecordVideoManager.getInstance().getLastPlayedByPid(courseid);
        mPresenter.requestData(recommendcourseBean.getCourseid());//获取课程详情
    }


    /**
     * Settings.canDrawOverlays needs API 23, hence the annotation. Audio resumes from mediaId
     * whether or not permission was granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case applyCode:
                //悬浮窗权限申请返回
                //如果用户没有允许权限
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "权限授予失败，无法开启悬浮窗",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show();
                }

                if(playerAudio!=null && !TextUtils.isEmpty(mediaId)){
                    playerAudio.skipToQueueItem(mediaId, currPoint, currentSpeed);
                }
                break;
            case qustionCode:
                onloadVideoPercent();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListener(PaySuccedEvent event) {
        if (null != playerVideo) {
            playerVideo.stopPlayback();
            playerVideo.release();
        }
        isPlayVoice = false;
        playerVideo.setVisibility(View.VISIBLE);
        playerAudio.setVisibility(View.GONE);
        mPresenter.requestData(courseid);//获取课程详情
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
        if (shareFlag == 1) {
            mPresenter.shareCertificate(courseid);
            shareFlag = 0;
        } else {
            mPresenter.setUserShare(courseid, downBean.getId());
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享取消");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    /**
     * A Runnable posted on timerHandler, not a separate thread, so it runs on the main thread. It
     * keeps the ids it was given, so reports go to that episode until onActionVideoView replaces
     * it or onStop removes it.
     */
    class UploadThread implements Runnable {
        private String courseid, episodeid;

        public UploadThread(String courseid, String episodeid) {
            this.courseid = courseid;
            this.episodeid = episodeid;
        }

        @Override
        public void run() {
            //每5秒上报一次学习进度
            if (playerVideo.getCurrentPosition() > 0) {
                // Reports whole seconds, for example 12,900 ms as "12", and only once playback has
                // moved past 0.
                mPresenter.saveStudyLog(courseid, episodeid, String.valueOf(Integer.parseInt(String.valueOf(playerVideo.getCurrentPosition() / 1000))));
            }
            timerHandler.postDelayed(this, 5000);
        }

    }

    @Override
    protected boolean isDefaultStatusBar() {
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_zimu) {
            showSubTitle();
        } else if (v.getId() == R.id.ly_share_to_friends) {
            share(controller.getVideoView().getMediaId());
        } else if (v.getId() == R.id.tv_definition) {
            if (resolutionPopWindow != null) {
                resolutionPopWindow.showPopupWindow(multiRate, new SelectorPopWindow.SelectListener() {
                    @Override
                    public void selectType(String type) {
                        controller.rateClicked(type);
                        multiRate.setText(type);
                        ((DefinitionMediaPlayerControl) controller.getMediaPlayer()).switchDefinition(type);
                        // After a definition switch, the position is saved at once through the
                        // same path as the regular progress callback.
                        setRecordProgress((int) controller.getMediaPlayer().getCurrentPosition());
                    }
                });
            }
        } else if (v.getId() == R.id.tv_multi_speed) {
            if (speedPop != null) {
                speedPop.showPopupWindow(multiSpeed, new SelectorPopWindow.SelectListener() {

                    @Override
                    public void selectType(String type) {
                        multiSpeed.setText(type);
                        controller.changeSpeed(type);
                    }
                });
            }
        } else if (v.getId() == R.id.tv_close) {
            layoutSelect.setVisibility(View.GONE);
            layout_fragment.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.tv_all) {
            // Candidates are episode rows whose high-definition URL has no download task yet. When
            // the selection size equals the candidate count the selection is cleared; otherwise
            // every candidate is selected. Example: 5 episodes, 2 already downloaded, give 3
            // candidates, and with 3 selected a click clears the selection.
            List<CourseMultiSelectBean> courseList = courseMultiSelectAdapter.getData();
            List<CourseMultiSelectBean> unDownloadCourseList = new ArrayList<>();
            for (CourseMultiSelectBean bean : courseList) {
                if (!bean.isHeader && TasksManager.getImpl().getByUrl(bean.t.getHigh_video()) == null) {
                    unDownloadCourseList.add(bean);
                }
            }

            if (selectedCourse.keySet().size() == unDownloadCourseList.size()) {
                selectedCourse.clear();
                tvAll.setText("全选");
            } else {
                for (CourseMultiSelectBean bean : unDownloadCourseList) {
                    selectedCourse.put(bean.t.getHigh_video(), bean);
                }
                tvAll.setText("取消");
            }
            courseMultiSelectAdapter.setSelectedCourse(selectedCourse);
        } else if (v.getId() == R.id.tv_down) {
            if (selectedCourse.keySet().size() == 0) {
                showToast("至少选一个下载！");
            } else {
                // Downloads start right away on Wi-Fi or after an earlier acceptance stored as
                // "downloadWithWifi". Otherwise a confirmation dialog runs the same steps.
                if (NetworkUtils.isWifiConnected(this)) {
                    downloadAll();
                    layoutSelect.setVisibility(View.GONE);
                    layout_fragment.setVisibility(View.VISIBLE);
                    startActivity(DownloadActivity.class);
                } else {
                    //获取wifi下载状态
                    Boolean strWifiPlay = (Boolean) SPUtils.get(this, "downloadWithWifi", false);
                    if (!strWifiPlay) {
                        String message = getResources().getString(R.string.wifi_download);
                        showCheckWifiDialog(message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SPUtils.put(VideoDetailActivity.this, "downloadWithWifi", true);
                                downloadAll();
                                layoutSelect.setVisibility(View.GONE);
                                layout_fragment.setVisibility(View.VISIBLE);
                                startActivity(DownloadActivity.class);
                            }
                        });
                    } else {
                        downloadAll();
                        layoutSelect.setVisibility(View.GONE);
                        layout_fragment.setVisibility(View.VISIBLE);
                        startActivity(DownloadActivity.class);
                    }
                }
            }
        }
    }

    private void downloadAll() {
        // Queues one task per selected URL, showing a toast each time, with the intro fragment's
        // getParTitle() as every task's title. The duration is parsed with Integer.valueOf. The
        // selection is cleared and the adapter redrawn afterwards.
        for (String url : selectedCourse.keySet()) {
            CourseMultiSelectBean bean = selectedCourse.get(url);
            ToastUtils.showShort("已加入下载中...");
            App.addTaskDown(new DownFileInfo(
                    bean.t.getId(),
                    bean.courseId,
                    videoDeIntroDFragment.getParTitle(),
                    bean.t.getHigh_video(),
                    bean.t.getEpisodename(),
                    Integer.valueOf(bean.t.getDuration()),
                    bean.orderIndex
            ));
        }
        selectedCourse.clear();
        courseMultiSelectAdapter.setSelectedCourse(selectedCourse);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//select
        CourseMultiSelectBean bean = courseMultiSelectAdapter.getItem(position);
        if (!bean.isHeader) {
            if (selectedCourse.containsKey(bean.t.getHigh_video())) {
                selectedCourse.remove(bean.t.getHigh_video());
            } else {
                selectedCourse.put(bean.t.getHigh_video(), bean);
            }
            courseMultiSelectAdapter.setSelectedCourse(selectedCourse);

            int episodeCount = 0;
            for (CourseMultiSelectBean row : courseMultiSelectAdapter.getData()) {
                if (!row.isHeader && TasksManager.getImpl().getByUrl(row.t.getHigh_video()) == null) {
                    episodeCount++;
                }
            }
            if (episodeCount == selectedCourse.keySet().size()) {
                tvAll.setText("取消");
            }
        }
    }
    /**
     * 下载状态变化时刷新选集列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownInfoEvent event) {
        // Only completed and started statuses redraw the select list, and only for tasks tagged
        // with a TasksManagerModel; all other events are ignored.
        if (null != event) {
            BaseDownloadTask baseDownloadTask = event.baseDownloadTask;
            if (null != baseDownloadTask) {
                TasksManagerModel o = (TasksManagerModel) baseDownloadTask.getTag();
                if (null != o) {
                    switch (event.status) {
                        case FileDownloadStatus.completed:
                        case FileDownloadStatus.started:
                            courseMultiSelectAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        }
    }


}
