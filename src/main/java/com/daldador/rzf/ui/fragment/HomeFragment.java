/*
 * Builds the app's home screen: a top bar, an auto-turning banner, a horizontal category strip,
 * several two-column course and book grids, and a card for the last played video. initData sends
 * one presenter request per section. The presenter answers through the HomeContract.View callbacks
 * below, and each callback fills one adapter, then shows or hides that section's container
 * depending on whether its list is empty. Pull-to-refresh, the loading layout's retry button and a
 * UserCenterEvent from the event bus all rerun initData, so every callback must cope with being
 * called again with fresh data. Clicks on headers, grid items and banner pages become activity
 * launches, with course items resolved to a course id first. The update prompt and the activity
 * popup are each gated to at most once per calendar day.
 */
package com.daldador.rzf.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.plyaer.record.RecordVideoInfo;
import com.daldador.plyaer.record.db.RecordVideoManager;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.app.AppConfig;
import com.daldador.rzf.data.entity.BannerInfo;
import com.daldador.rzf.data.entity.CategoryBean;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.FinanceBook;
import com.daldador.rzf.data.entity.PageActivitysBean;
import com.daldador.rzf.data.entity.SignInBean;
import com.daldador.rzf.data.entity.UpdateCourseBean;
import com.daldador.rzf.data.entity.ZkCourseInfoBean;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.dialog.NewGiftDialog;
import com.daldador.rzf.dialog.SignInDialog;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.HomeContract;
import com.daldador.rzf.mvp.presenter.HomePresenter;
import com.daldador.rzf.ui.activity.AllCourseListActivity;
import com.daldador.rzf.ui.activity.CategoryDetailActivity;
import com.daldador.rzf.ui.activity.CourseListActivity;
import com.daldador.rzf.ui.activity.CpaDetailActivity;
import com.daldador.rzf.ui.activity.DownloadActivity;
import com.daldador.rzf.ui.activity.FbListActivity;
import com.daldador.rzf.ui.activity.MessageActivity;
import com.daldador.rzf.ui.activity.MyVipActivity;
import com.daldador.rzf.ui.activity.NewQuestionActivity;
import com.daldador.rzf.ui.activity.SearchActivity;
import com.daldador.rzf.ui.activity.SysDetailActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.activity.WatchHistoryActivity;
import com.daldador.rzf.ui.activity.X5WebActivity;
import com.daldador.rzf.ui.activity.ZkListActivity;
import com.daldador.rzf.ui.adapter.CourseAdapter;
import com.daldador.rzf.ui.adapter.HomeBannerAdapter;
import com.daldador.rzf.ui.adapter.HomeBookAdapter;
import com.daldador.rzf.ui.adapter.HomeCategoryAdapter;
import com.daldador.rzf.ui.adapter.UpdateCourseAdapter;
import com.daldador.rzf.ui.adapter.ZkCourseAdapter;
import com.daldador.rzf.ui.base.BaseFragment;
import com.daldador.rzf.utils.OnViewClickListener;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.rzf.utils.TimeUtils;
import com.daldador.rzf.widget.ClearEditText;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements
        HomeContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener{

    /**
     * Banner type values matched against BannerInfo.getType() in the click switch of
     * showBannerData; a type that matches none of them falls to the default branch, which opens
     * the banner's URL if it has one.
     */
    public static final String MEMBERID = "memberid";
    public static final String SYSTEM = "system";
    public static final String COURSE = "course";
    public static final String VIP = "vip";
    public static final String AVIP = "avip";

    @BindView(R.id.tv_unread)
    public TextView tvUnread;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    @BindView(R.id.rv_like_course)
    RecyclerView rvLikeCourse;

    @BindView(R.id.iv_history)
    ImageView ivHistory;

    @BindView(R.id.rv_giftware_course)
    RecyclerView rvGiftwareCourse;

    @BindView(R.id.rv_free_course)
    RecyclerView rvFreeCourse;

    @BindView(R.id.rv_zk_course)
    RecyclerView rvZKCourse;
    @BindView(R.id.rv_finance_book)
    RecyclerView rvFinanceBook;

    @BindView(R.id.tv_like_more)
    TextView tvLikeMore;

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_free_more)
    TextView tvFreeMore;
    @BindView(R.id.tv_giftware_more)
    TextView tvGiftwareMore;
    @BindView(R.id.tv_zk_more)
    TextView tvZkMore;
    @BindView(R.id.tv_book_more)
    TextView tvBookMore;

    /**
     * Each layout_* container wraps a section header and its grid; the show* callbacks switch
     * these between VISIBLE and GONE, so an empty section takes no space on the page.
     */
    @BindView(R.id.layout_zk)
    LinearLayout layoutZk;
    @BindView(R.id.layout_free)
    LinearLayout layoutFree;
    @BindView(R.id.layout_giftware)
    LinearLayout layoutGiftware;

    @BindView(R.id.layout_user_like)
    LinearLayout layoutUserLike;

    @BindView(R.id.layout_certificate_elt)
    LinearLayout layoutCertificateElt;

    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;


    @BindView(R.id.panel_top)
    RelativeLayout panelTop;

    @BindView(R.id.tvToolBarLeft)
    FrameLayout tvToolBarLeft;

    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.et_keyword)
    ClearEditText etKeyword;
    @BindView(R.id.iv_download)
    ImageView ivDownload;


    @BindView(R.id.layout_udapte_couse)
    LinearLayout layoutUpdate;
    @BindView(R.id.tv_update_title)
    TextView tvUpdate;
    @BindView(R.id.tv_update_more)
    TextView tvUpdateMore;
    @BindView(R.id.rv_update_course)
    RecyclerView rvUpdateCourse;

    @BindView(R.id.tv_free_title)
    TextView tvFreeTitle;
    @BindView(R.id.tv_giftware_title)
    TextView tvGiftwareTitle;
    @BindView(R.id.tv_zk_title)
    TextView tvZkTitle;
    @BindView(R.id.tv_like_title)
    TextView tvLikeTitle;


    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    /**
     * lyRecent is the last-played card; it is filled from RecordVideoManager in initView and again
     * in every onResume, so hiding it with ivCancel lasts only until the next resume.
     */
    @BindView(R.id.ly_recent)
    LinearLayout lyRecent;
    @BindView(R.id.iv_recent)
    ImageView ivRecent;
    @BindView(R.id.tv_recent_name)
    TextView tvRecentName;
    @BindView(R.id.tv_recent_title)
    TextView tvRecentTitle;
    @BindView(R.id.layout_all)
    LinearLayout lyAll;

    /**
     * Created once in initView and reused; showSignDialog fills and shows it only when it is not
     * already showing, and signInSuccess dismisses it.
     */
    private SignInDialog signInDialog;
    private CourseAdapter freeAdapter;
    private CourseAdapter giftWareAdapter;
    private CourseAdapter userLikeAdapter;
    private HomeCategoryAdapter homeCategoryAdapter;
    private UpdateCourseAdapter updateAdapter;
    private ZkCourseAdapter zkAdapter;
    private HomeBookAdapter bookAdapter;
    /**
     * Last played record, read in initView and reread in onResume; the ly_recent click uses its
     * parid, so it must hold the same record the card displays.
     */
    RecordVideoInfo recordVideoInfo;

    /**
     * Created by the first showPageActivitys call and kept afterwards; the click listeners built
     * in that method dismiss the window through this field.
     */
    private PopupWindow popupBigPhoto;//弹出窗

    /**
     * Factory used in place of the constructor; it always attaches an empty Bundle as the
     * fragment's arguments.
     */
    public static HomeFragment getInstance(String title) {
        HomeFragment sf = new HomeFragment();
        sf.setArguments(new Bundle());
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Returning true asks the base class to register this fragment with the event bus, which
     * RefreshListener needs in order to receive UserCenterEvent.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView() {

        // Status bar styling needs an activity, so it is skipped when getBaseActivity returns
        // null.
        if (getBaseActivity() != null) {
            StatusBarUtil.darkMode(getBaseActivity());
            StatusBarUtil.setMargin(getBaseActivity(), panelTop);
        }
        pageName = "首页";
        // The dialog's sign-in button calls the presenter, and the reply comes back through
        // signInSuccess, which closes this same dialog.
        signInDialog = new SignInDialog(getBaseActivity());
        signInDialog.setOnSignInClickListener(new SignInDialog.OnSignInClickListener() {
            @Override
            public void onSignIn() {
                mPresenter.signIn();
            }
        });

        // Horizontal list with nested scrolling off, so the page's outer scroll container handles
        // vertical drags instead of this list.
        homeCategoryAdapter = new HomeCategoryAdapter(R.layout.item_home_new_categray);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCategory.setLayoutManager(manager);
        rvCategory.setNestedScrollingEnabled(false);
        rvCategory.setAdapter(homeCategoryAdapter);



        // The course grids share one setup: two columns, a GridDividerItemDecoration built with 20
        // and -1, nested scrolling off so the page scrolls as one piece, and this fragment as item
        // listener so onItemClick resolves the course id. Only this grid sets fixed size, which
        // tells RecyclerView that its size does not depend on the adapter contents.
        userLikeAdapter = new CourseAdapter(R.layout.item_home_course);
        rvLikeCourse.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvLikeCourse.addItemDecoration(new GridDividerItemDecoration(20, -1));
        rvLikeCourse.setNestedScrollingEnabled(false);
        rvLikeCourse.setHasFixedSize(true);
        rvLikeCourse.setAdapter(userLikeAdapter);
        userLikeAdapter.setOnItemClickListener(this);

        giftWareAdapter = new CourseAdapter(R.layout.item_home_course);
        rvGiftwareCourse.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvGiftwareCourse.addItemDecoration(new GridDividerItemDecoration(20, -1));
        rvGiftwareCourse.setNestedScrollingEnabled(false);
        rvGiftwareCourse.setAdapter(giftWareAdapter);
        giftWareAdapter.setOnItemClickListener(this);

        freeAdapter = new CourseAdapter(R.layout.item_home_course);
        rvFreeCourse.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvFreeCourse.addItemDecoration(new GridDividerItemDecoration(20, -1));
        rvFreeCourse.setNestedScrollingEnabled(false);
        rvFreeCourse.setAdapter(freeAdapter);
        freeAdapter.setOnItemClickListener(this);

        updateAdapter = new UpdateCourseAdapter(R.layout.item_home_course);
        rvUpdateCourse.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvUpdateCourse.addItemDecoration(new GridDividerItemDecoration(20, -1));
        rvUpdateCourse.setNestedScrollingEnabled(false);
        rvUpdateCourse.setAdapter(updateAdapter);
        updateAdapter.setOnItemClickListener(this);

        zkAdapter = new ZkCourseAdapter(R.layout.item_home_course_zk);
        rvZKCourse.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvZKCourse.addItemDecoration(new GridDividerItemDecoration(20, -1));
        rvZKCourse.setNestedScrollingEnabled(false);
        rvZKCourse.setAdapter(zkAdapter);
        zkAdapter.setOnItemClickListener(this);

        // The book grid uses 10 for its decoration and gets its own item listener in initListener,
        // so book clicks never reach onItemClick.
        bookAdapter = new HomeBookAdapter(R.layout.item_home_book);
        rvFinanceBook.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        rvFinanceBook.addItemDecoration(new GridDividerItemDecoration(10, -1));
        rvFinanceBook.setNestedScrollingEnabled(false);
        rvFinanceBook.setAdapter(bookAdapter);
        // Shown each time initView runs while UserPrefManager reports a new user; answering opens
        // NewQuestionActivity.
        if (UserPrefManager.isNewUser()) {
            final NewGiftDialog dialog = new NewGiftDialog(getBaseActivity());
            dialog.show();
            dialog.setOnAnswerListener(new NewGiftDialog.OnAnswerListener() {
                @Override
                public void onAnswer() {
                    startActivity(NewQuestionActivity.class);
                }
            });
        }


        // Same check as in onResume: the card appears only when a record exists and its title is
        // non-empty, so a record without a title never produces an empty card.
        recordVideoInfo = RecordVideoManager.getInstance().getLastPlayed();
        if (recordVideoInfo != null && !TextUtils.isEmpty(recordVideoInfo.getTitle())){
            lyRecent.setVisibility(View.VISIBLE);
            tvRecentName.setText(recordVideoInfo.getTeacherName());
            tvRecentTitle.setText(recordVideoInfo.getTitle());
            GlideUtils.loadImage(App.getContext(), ivRecent, recordVideoInfo.getCoverImg(), R.drawable.ic_system_normal);
        }else{
            lyRecent.setVisibility(View.GONE);
        }

        // Both listeners go through onClick below, which either hides the card or opens the
        // recorded video.
        ivCancel.setOnClickListener(this);
        lyRecent.setOnClickListener(this);
    }

    /**
     * Uses bookAdapter and homeCategoryAdapter, which are created in initView, so initView must
     * have run first or these calls throw NullPointerException.
     */
    @Override
    protected void initListener() {
        ivHistory.setOnClickListener(this);

        tvLikeMore.setOnClickListener(this);
        tvFreeMore.setOnClickListener(this);
        tvGiftwareMore.setOnClickListener(this);
        tvZkMore.setOnClickListener(this);
        tvBookMore.setOnClickListener(this);
        tvUpdateMore.setOnClickListener(this);
        lyAll.setOnClickListener(this);
        // Refresh and retry both rerun every request in initData. The refresh spinner stops when a
        // list callback calls finishRefresh. The retry path switches to the loading view first and
        // stays there until showUserLikeCourse shows content or showNetError shows the error
        // again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());//刷新
        mLoadingLayout.setRetryListener(view -> {
            mLoadingLayout.showLoading();
            initData();
        });

        etKeyword.setOnClickListener(view -> startActivity(SearchActivity.class));


        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which is the list last passed to
                // setNewData; a null entry is ignored.
                FinanceBook book = (FinanceBook) adapter.getData().get(position);
                if (book != null) {
                    CpaDetailActivity.startActivity(getBaseActivity(), book.getId(), book.getName());
                }
            }
        });
        homeCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only category1 of the bean is passed on to the detail screen.
                CategoryBean bean = (CategoryBean) adapter.getData().get(position);
                CategoryDetailActivity.startActivity(getBaseActivity(),bean.getCategory1());
            }
        });

        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for sign-in data, which arrives in showSignDialog; the actual
                // sign-in happens only when the dialog's button calls signIn.
                mPresenter.signInTask();
            }
        });
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MessageActivity.class);
            }
        });
        // Uses OnViewClickListener instead of a plain listener, so the click arrives through
        // onViewClick.
        ivDownload.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(DownloadActivity.class);

            }
        });


    }


    /**
     * Sends every section request at once, with no ordering between them; each answer lands in its
     * own callback, so sections can fill in any order.
     */
    @Override
    protected void initData() {
        mPresenter.getBannerData();
        mPresenter.getUserLikeCourse();
        mPresenter.getGiftWareCourse();
        mPresenter.getFreeCourse();
        mPresenter.getZkCourse();
        mPresenter.getUpdateCourseList();
        mPresenter.getHomeCategory();
        mPresenter.getFinanceBookList();
        mPresenter.getPagesActivitys();
        mPresenter.getAppVersion();
    }



    @Override
    public void showError(String errorMsg) {
        // Request errors surface only as a toast; the loading layout changes only in showNetError.
        mRefreshLayout.finishRefresh();
        showToast(errorMsg);
    }

    @Override
    public void showNetError() {
        // Switches the whole page to the error view; the retry listener set in initListener
        // reloads everything from there.
        mRefreshLayout.finishRefresh();
        mLoadingLayout.setErrorImage(R.mipmap.net_error);
        mLoadingLayout.showError();
    }

    @Override
    public void showSignDialog(SignInBean bean) {
        // Skips the call while the dialog is open, so a second tap on sign-in neither stacks
        // dialogs nor replaces the data being shown.
        if (signInDialog != null && !signInDialog.isShowing()) {
            signInDialog.setData(bean);
            signInDialog.show();
        }

    }

    @Override
    public void getAppVersion(Boolean needUpdate, String message, String version) {
        // Shows the update prompt at most once per day, as given by TimeUtils.getFormatDay, with
        // the day of the last prompt kept under AppUpdateDay. An empty value means no prompt has
        // been shown, so today is stored and the prompt shown. A stored day equal to today returns
        // early. Any other day is overwritten with today and the prompt shown. For example, a
        // stored yesterday gives one prompt today, and a second call today gives none.
        if (needUpdate){
            String day = (String) SPUtils.get (getContext(), "AppUpdateDay", "");
            if (TextUtils.isEmpty(day)){
                SPUtils.put (getContext(), "AppUpdateDay", TimeUtils.getFormatDay ());
            }else{
                if (day.equals(TimeUtils.getFormatDay ())){
                    return;
                }
                SPUtils.put (getContext(), "AppUpdateDay", TimeUtils.getFormatDay ());

            }
            showUpdateAlert(message, version);
        }
    }

    /**
     * The only button is labelled with the version text and just dismisses the dialog; nothing
     * else is done about the update.
     */
    private void showUpdateAlert(String message, String version) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(version, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.setCancelable(false);//保证对话框不能通过back键关闭

        dialog.show();
    }

    @Override
    public void showPageActivitys(PageActivitysBean pageActivitysBean) {
        // Same once-per-day gate as getAppVersion, kept under the key ActivitiesDay, so the
        // activity popup appears at most once per day.
        String day = (String) SPUtils.get (getContext(), "ActivitiesDay", "");
        if (TextUtils.isEmpty(day)){
            SPUtils.put (getContext(), "ActivitiesDay", TimeUtils.getFormatDay ());
        }else{
            if (day.equals(TimeUtils.getFormatDay ())){
                return;
            }
            SPUtils.put (getContext(), "ActivitiesDay", TimeUtils.getFormatDay ());

        }
        View contentView = getLayoutInflater().inflate (R.layout.activities_layout, null);
        ImageView closeIcon = (ImageView) contentView.findViewById(R.id.closeIcon);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.act_img);
        WindowManager wm = (WindowManager) getContext().getSystemService (Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics ();
        wm.getDefaultDisplay ().getMetrics (outMetrics);
        // The image is 80% of the screen width, with its height scaled by 1530/960. For a screen
        // 1080 pixels wide the width is 864 and the height is 864 / 960 * 1530 = 1377.
        int width = (int) (outMetrics.widthPixels * 0.8);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / 960.0f * 1530);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" treats the content as a course id for VideoDetailActivity; any other
                // type passes the content to the web screen.
                if (pageActivitysBean.getType().equals("1")) {
                    VideoDetailActivity.startActivity(getBaseActivity(), pageActivitysBean.getContent());
                } else {
                    X5WebActivity.startActivity(getBaseActivity(), pageActivitysBean.getContent());
                }
                popupBigPhoto.dismiss();
            }
        });
        GlideUtils.loadImage (App.getContext(), imageView, pageActivitysBean.getImg (), 0);
        closeIcon.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                popupBigPhoto.dismiss();
            }
        });
        // The window is built only once, with focusable true so it takes touch and key input, and
        // with outside touches enabled; later calls give it this call's content view.
        if (popupBigPhoto == null) {
            popupBigPhoto = new PopupWindow (contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupBigPhoto.setOutsideTouchable (true);
        } else {
            popupBigPhoto.setContentView(contentView);
        }
        // If the window is already up, this call only dismisses it. Otherwise it gets a fully
        // transparent background and is shown at the top of this fragment's root view.
        if (popupBigPhoto.isShowing()) {// 显示窗口
            popupBigPhoto.dismiss(); // 隐藏窗口
        } else {
            popupBigPhoto.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupBigPhoto.setOutsideTouchable(true); // 设置窗口可点击
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.showAtLocation(getView(), Gravity.TOP, 0, 0); // 显示窗口
        }
    }

    @Override
    public void signInSuccess(Object object) {
        // The dialog is closed only if it is still open, so a success that arrives after the user
        // closed it shows only the toast.
        showToast("签到成功");
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.dismiss();
        }

    }

    /**
     * Delivered on the main thread because initData leads to view updates; any UserCenterEvent
     * reloads every section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListener(UserCenterEvent event) {
        initData();
    }

    @Override
    public void showBannerData(final List<BannerInfo> list) {
        // Stops the refresh spinner first, so it ends even when the list is empty. A null or empty
        // list hides the banner. Otherwise the pages are rebuilt with HomeBannerAdapter and
        // item_home_banner. The indicator and looping are enabled only for more than one page, so
        // a single banner neither shows dots nor loops.
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Holder createHolder(View itemView) {
                                    return new HomeBannerAdapter(itemView);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_home_banner;
                                }
                            }, list)
                    .setPageIndicator(new int[]{R.drawable.bg_banner_disable, R.drawable.bg_banner_enable})
                    .setOnItemClickListener(position -> {
                        // Each click reads the list captured by this call, so the position always
                        // matches the pages set here.
                        BannerInfo bannerInfo = list.get(position);
                        // SYSTEM passes the course id to SysDetailActivity as sys_id. COURSE opens
                        // the video screen. VIP and AVIP both open MyVipActivity. An empty URL or
                        // course id makes its branch do nothing.
                        switch (bannerInfo.getType ()) {
                            case MEMBERID:
                                String url = bannerInfo.getUrl();
                                if(!TextUtils.isEmpty(url)){
                                    // For a url of x, the page opened is x?memberid= followed by
                                    // AppConfig.USER_ID, titled with the campaign name.
                                    X5WebActivity.startActivity(getBaseActivity(), url + "?memberid=" + AppConfig.USER_ID, bannerInfo.getCampaignname());
                                }
                                break;
                            //系统
                            case SYSTEM:
                                String sys_id = bannerInfo.getCourseid();
                                if (!TextUtils.isEmpty(sys_id)) {
                                    Bundle bundle = new Bundle();
                                    if (!TextUtils.isEmpty(sys_id)) {
                                        bundle.putString("sys_id", sys_id);
                                    }
                                    startActivity(SysDetailActivity.class, bundle);
                                }
                                break;
                            case COURSE:
                                String courseId = bannerInfo.getCourseid();
                                if (!TextUtils.isEmpty(courseId)) {
                                    VideoDetailActivity.startActivity(getBaseActivity(), courseId);
                                }
                                break;
                            case VIP:
                                startActivity(MyVipActivity.class);
                                break;
                            case AVIP:
                                startActivity(MyVipActivity.class);
                                break;
                            default:
                                if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
                                    X5WebActivity.startActivity(getBaseActivity(), bannerInfo.getUrl(),bannerInfo.getCampaignname());
                                }

                                break;
                        }
                    });
            //设置指示器是否可见
            banner.setPointViewVisible(list.size() > 1);
            //设置是否循环
            banner.setCanLoop(list.size() > 1);
            // Starts automatic turning with 3000 as the interval; onPause stops it and onResume
            // restarts it.
            banner.startTurning(3000);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserLikeCourse(List<CourseInfoBean> list) {
        // Only this callback switches the loading layout to content, so the page leaves the
        // loading or error view when the user-like request answers.
        mLoadingLayout.showContent();
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            // Only the first two courses are shown: five courses give subList(0, 2), and one
            // course gives subList(0, 1).
            userLikeAdapter.setNewData(list.subList(0, Math.min(2, list.size())));
            layoutUserLike.setVisibility(View.VISIBLE);
        } else {
            layoutUserLike.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGiftWareCourse(List<CourseInfoBean> list) {
        // Same pattern as the other sections: stop the refresh spinner, then fill the adapter and
        // show the section, or hide the section when the list is null or empty.
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            giftWareAdapter.setNewData(list);
            layoutGiftware.setVisibility(View.VISIBLE);
        } else {
            layoutGiftware.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFreeCourse(List<CourseInfoBean> list) {
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            freeAdapter.setNewData(list);
            layoutFree.setVisibility(View.VISIBLE);
        } else {
            layoutFree.setVisibility(View.GONE);
        }
    }

    @Override
    public void showZkCourse(List<ZkCourseInfoBean> list) {
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            zkAdapter.setNewData(list);
            layoutZk.setVisibility(View.VISIBLE);
        } else {
            layoutZk.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFinanceBook(List<FinanceBook> list) {
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            bookAdapter.setNewData(list);
            layoutCertificateElt.setVisibility(View.VISIBLE);
        } else {
            layoutCertificateElt.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCourseListLastUpdate(List<UpdateCourseBean> list) {
        mRefreshLayout.finishRefresh();
        if (list != null && list.size() > 0) {
            updateAdapter.setNewData(list);
            layoutUpdate.setVisibility(View.VISIBLE);
        } else {
            layoutUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHomeCategory(List<CategoryBean> list) {
        // The category strip has no container to hide, so the list goes to the adapter as given,
        // and stopping the refresh spinner is left to the other callbacks.
        homeCategoryAdapter.setNewData(list);
    }




    @Override
    public void onResume() {
        // Restarts the banner turning stopped in onPause and rereads the last played record, so
        // returning from the player shows the newest video and brings back a card hidden with
        // iv_cancel.
        super.onResume();
        banner.startTurning();
        recordVideoInfo = RecordVideoManager.getInstance().getLastPlayed();
        if (recordVideoInfo != null && !TextUtils.isEmpty(recordVideoInfo.getTitle())){
            lyRecent.setVisibility(View.VISIBLE);
            tvRecentName.setText(recordVideoInfo.getTeacherName());
            tvRecentTitle.setText(recordVideoInfo.getTitle());
            GlideUtils.loadImage(App.getContext(), ivRecent, recordVideoInfo.getCoverImg(), R.drawable.ic_system_normal);
        }else{
            lyRecent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        if (popupBigPhoto != null && popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so a view wired to this listener without a case here does
        // nothing. tv_like_more reloads the user-like section in place instead of opening a list.
        // CourseListActivity gets a different number for each section: 3, 2 and 5.
        switch (view.getId()) {
            case R.id.iv_history:
                startActivity(WatchHistoryActivity.class);
                break;
            case R.id.tv_like_more:
                mPresenter.getUserLikeCourse();
                break;
            case R.id.tv_book_more:
                startActivity(FbListActivity.class);
                break;
            case R.id.tv_free_more:
                CourseListActivity.startActivity(getBaseActivity(), 3);
                break;
            case R.id.tv_giftware_more:
                CourseListActivity.startActivity(getBaseActivity(), 2);
                break;
            case R.id.tv_zk_more:
                startActivity(ZkListActivity.class);
                break;
            case R.id.tv_update_more:
                CourseListActivity.startActivity(getBaseActivity(), 5);
                break;
            case R.id.layout_all:
                AllCourseListActivity.startActivity(getBaseActivity(), 100);
                break;
            case R.id.iv_cancel:
                lyRecent.setVisibility(View.GONE);
                break;
            case R.id.ly_recent:
                // Opens the recorded video by its parid, taken from the record loaded at the last
                // initView or onResume.
                if (recordVideoInfo != null){
                    VideoDetailActivity.startActivity(getBaseActivity(), recordVideoInfo.getParid());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles clicks from the course, update and zk grids, where the adapter's class decides
        // which bean type the item is cast to. Any other adapter class leaves courseId null, as
        // does a null item. A null or empty id shows a toast instead of opening
        // VideoDetailActivity.
        String courseId = null;
        if (adapter instanceof CourseAdapter) {
            CourseInfoBean bean = (CourseInfoBean) adapter.getData().get(position);
            if (bean != null) {
                courseId = bean.getCourseid();
            }
        } else if (adapter instanceof UpdateCourseAdapter) {
            UpdateCourseBean bean = (UpdateCourseBean) adapter.getData().get(position);
            if (bean != null) {
                courseId = bean.getCourseid();
            }
        } else if (adapter instanceof ZkCourseAdapter) {
            ZkCourseInfoBean bean = (ZkCourseInfoBean) adapter.getData().get(position);
            if (bean != null) {
                courseId = bean.getCourseid();
            }
        }
        if (!TextUtils.isEmpty(courseId)) {
            VideoDetailActivity.startActivity(getBaseActivity(), courseId);
        } else {
            showToast("参数错误");
        }
    }
}
