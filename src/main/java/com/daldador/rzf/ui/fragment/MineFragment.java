/*
 * Builds the personal-center screen: a header with avatar, name, balance and VIP state, a row of
 * task counters, and a four-column grid of shortcuts that each open another screen or a WeChat
 * entry point. initView fills the grid from two parallel arrays, and initData paints the header
 * from the locally stored user. Each onResume asks the presenter for the balance, account and task
 * data, which come back through showHiBi, getAccount and getUserTask. Those callbacks keep
 * HiBiNumber and userTask, which later clicks forward to the screens they open. A UserCenterEvent
 * on the main thread repaints the header from local storage and requests the account again.
 */
package com.daldador.rzf.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.MineFunctionBean;
import com.daldador.rzf.data.entity.MyHiBi;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.entity.UserTaskBean;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.MineContract;
import com.daldador.rzf.mvp.presenter.MinePresenter;
import com.daldador.rzf.ui.activity.AboutUsActivity;
import com.daldador.rzf.ui.activity.ActivityCenterActivity;
import com.daldador.rzf.ui.activity.DownloadActivity;
import com.daldador.rzf.ui.activity.EnterpriseServiceActivity;
import com.daldador.rzf.ui.activity.EveryDayTaskActivity;
import com.daldador.rzf.ui.activity.FeedbackActivity;
import com.daldador.rzf.ui.activity.HiMoneyRecordActivity;
import com.daldador.rzf.ui.activity.LearnCertificateActivity;
import com.daldador.rzf.ui.activity.MedalTaskActivity;
import com.daldador.rzf.ui.activity.MessageActivity;
import com.daldador.rzf.ui.activity.MyAccountActivity;
import com.daldador.rzf.ui.activity.MyCourseActivity;
import com.daldador.rzf.ui.activity.MyOrderActivity;
import com.daldador.rzf.ui.activity.MyVipActivity;
import com.daldador.rzf.ui.activity.SettingActivity;
import com.daldador.rzf.ui.activity.StudyDataActivity;
import com.daldador.rzf.ui.activity.WatchHistoryActivity;
import com.daldador.rzf.ui.adapter.MineFunctionAdapter;
import com.daldador.rzf.ui.base.BaseFragment;
import com.daldador.umeng.UmengConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Creates the fragment with an empty arguments Bundle; the title is held only in mTitle, so it
     * is not part of the saved arguments.
     */
    public static MineFragment getInstance(String title) {
        MineFragment sf = new MineFragment();
        sf.setArguments(new Bundle());
        sf.mTitle = title;
        return sf;
    }

    @BindView(R.id.mime_head_img)
    ImageView headImg;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_hi_money)
    TextView mineHiMoney;
    @BindView(R.id.mine_vip)
    ImageView mineVip;
    @BindView(R.id.mine_recharge_button)
    TextView textView;
    @BindView(R.id.mineToolbar)
    Toolbar toolbar;

    @BindView(R.id.vip_time)
    TextView vipTime;
    @BindView(R.id.mine_function)
    RecyclerView recyclerView;

    @BindView(R.id.unread_tv)
    TextView unReadTv;


    @BindView(R.id.medal_number)
    TextView medalNumber;
    @BindView(R.id.remaining_task)
    TextView remainingTask;
    @BindView(R.id.plan_task)
    TextView planTask;
    @BindView(R.id.isfollow)
    TextView isFollow;
    /**
     * Adapter over list; its item positions are the indexes onItemClick switches on.
     */
    private MineFunctionAdapter mineFunctionAdapter;

    /**
     * Locally stored user read in initData; when it is null, the avatar and name are left
     * unchanged.
     */
    private UserInfo mUserInfo;

    @BindView(R.id.mine_vip_layout)
    LinearLayout vipLayout;

    @BindView(R.id.mine_recharge_layout)
    LinearLayout rechargeLayout;
    /**
     * Grid rows built in initView, one per entry of functionName.
     */
    private List<MineFunctionBean> list = new ArrayList<>();
    /**
     * Icon for each grid entry, matched by index to functionName; both hold 13 entries, and the
     * loop in initView reads functionIco[i] for every index of functionName, so this array must be
     * at least as long.
     */
    private int[] functionIco = new int[]{R.drawable.ic_mine_data_ico, R.drawable.ic_mine_money_ico,
            R.drawable.ic_mine_download_ico, R.drawable.ic_mine_history_ico,
            R.drawable.ic_mine_collect_ico, R.drawable.ic_mine_activity_ico,
            R.drawable.ic_mine_myorder,
            R.drawable.ic_mine_help, R.drawable.ic_mine_aboutus,
            R.drawable.ic_mine_service_ico,R.drawable.ic_mine_wchat_ico, R.drawable.ic_mine_wxsa, R.drawable.ic_mine_dutiku_ico};
    /**
     * Labels in grid order; position 0 is the first entry here and position 12 the last, the same
     * numbers onItemClick handles.
     */
    private String[] functionName = new String[]{"学习数据", "我的Hi币", "我的缓存",
            "观看历史", "我的收藏", "活动中心", "我的订单", "帮助反馈", "关于我们", "企业级服务", "关注官微","小程序","金融读题库"};


    private String mTitle;
    /**
     * Balance text passed to the record screen; it is "0" from initView until showHiBi delivers a
     * value.
     */
    private String HiBiNumber;
    /**
     * Last task data from getUserTask; null until the first result, which the remaining-task click
     * guards against.
     */
    UserTaskBean userTask;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }


    @Override
    protected void initView() {
        // Status bar setup runs only while attached to a base activity; the toolbar gets top
        // padding so it sits below the immersive status bar.
        if (getBaseActivity() != null) {
            StatusBarUtil.immersive(getActivity());
            StatusBarUtil.setPaddingSmart(getBaseActivity(), toolbar);
        }
        pageName = "我的";
        HiBiNumber = "0";
        // Adds one bean per label, so 13 rows; with 4 columns they fill three full rows and a
        // fourth row with one item.
        for (int i=0;i<functionName.length;i++) {
            list.add(new MineFunctionBean(functionName[i], functionIco[i]));
        }
        mineFunctionAdapter = new MineFunctionAdapter(R.layout.item_mine_function, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mineFunctionAdapter);
        mineFunctionAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {
        // Depends on initView having created the adapter; otherwise mineFunctionAdapter would be
        // null here.
        mineFunctionAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        mUserInfo = UserPrefManager.getUserInfo();
        if (mUserInfo != null) {
            GlideUtils.loadCircleImage(getBaseActivity(), headImg, mUserInfo.getHeadimgurl(), R.drawable.bg_placeholder_circle);
            mineName.setText(mUserInfo.getNickname());
        }
        // The recharge button routes into onClick, the same handler that ButterKnife wires for the
        // ids listed on it.
        textView.setOnClickListener(this);
        // The badge is hidden when no user is stored or the unread count is empty or "0"; any
        // other text, such as "3", shows it.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUnreadMsg())||"0".equals(mUserInfo.getUnreadMsg())){
            unReadTv.setVisibility(View.GONE);
        }else {
            unReadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests refresh the screen on every return to it; their results land in
        // showHiBi, getAccount and getUserTask respectively.
        mPresenter.getMyHiBi();
        mPresenter.getAccount();
        mPresenter.getUserTask();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it touches views. It re-reads the stored user for avatar,
     * name and badge, then fetches the account so that the VIP state and unread badge follow the
     * server data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshListener(UserCenterEvent userCenterEvent) {
        initData();
        mPresenter.getAccount();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.head_layout, R.id.mine_hi_money,
            R.id.mine_name, R.id.mine_vip_layout, R.id.mine_recharge_button, R.id.mine_task_every_day,
            R.id.mine_task_every_medal, R.id.mine_task_every_remain, R.id.mine_follow,R.id.tvToolBarLeft,R.id.tvToolBarRight})
    @Override
    public void onClick(View v) {
        // Several ids share a target: the head area, balance and name all open the account screen,
        // and the VIP layout and recharge button both open the VIP screen.
        switch (v.getId()) {
            case R.id.tvToolBarLeft:
                startActivity(MessageActivity.class);
                break;
            case R.id.tvToolBarRight:
                startActivity(SettingActivity.class);
                break;
            case R.id.head_layout:
            case R.id.mine_hi_money:
            case R.id.mine_name:
                startActivity(MyAccountActivity.class);
                break;
            case R.id.mine_vip_layout:
            case R.id.mine_recharge_button:
                startActivity(MyVipActivity.class);
                break;
            case R.id.mine_task_every_day:
                startActivity(MessageActivity.class);
                break;
            case R.id.mine_task_every_medal:
                // Opens the certificate screen with the boolean "show" set to true.
                Bundle bu=new Bundle();
                bu.putBoolean("show",true);
                startActivity(LearnCertificateActivity.class,bu);
                break;
            case R.id.mine_task_every_remain:
                Bundle bundle=new Bundle();
                // Reads the tasks last delivered by getUserTask; the honors count is passed as a
                // string under "number", empty while no tasks have arrived.
                bundle.putString("number",userTask != null ? userTask.getHonors()+"" : "");
                startActivity(MedalTaskActivity.class,bundle);
                break;
            case R.id.mine_follow:
                // Started through the host activity with request code 8, so the result is
                // delivered to that activity's onActivityResult rather than to this fragment.
                Intent intent = new Intent(getActivity() , EveryDayTaskActivity.class);
                getActivity().startActivityForResult(intent,8);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the order of functionName; for example, position 1 is the second label
        // and forwards the current HiBiNumber under "HiBi". Reordering the arrays requires
        // reordering these cases.
        switch (position) {
            case 0:
                startActivity(StudyDataActivity.class);
                break;
            case 1:
                Bundle bundle=new Bundle();
                bundle.putString("HiBi",HiBiNumber);
                startActivity(HiMoneyRecordActivity.class,bundle);
                break;
            case 2:
                startActivity(DownloadActivity.class);
                break;
            case 3:
                startActivity(WatchHistoryActivity.class);
                break;
            case 4:
                // Reuses the course list screen and selects its collection view through "mode" set
                // to "collect".
                Bundle bundle1=new Bundle();
                bundle1.putString("mode","collect");
                startActivity(MyCourseActivity.class,bundle1);
                break;
            case 5:
                startActivity(ActivityCenterActivity.class);
                break;
            case 6:
                startActivity(MyOrderActivity.class);
                break;
            case 7:
                startActivity(FeedbackActivity.class);
                break;
            case 8:
                startActivity(AboutUsActivity.class);
                break;
            case 9:
                startActivity(EnterpriseServiceActivity.class);
                break;
            case 10:
                // Copies a fixed text to the clipboard, then shows a dialog built from
                // dialog_textview; the dialog appears only when the clipboard service is
                // available.
                ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Demo-Academy", "DemoAcademy示例课堂");
                if (cmb!=null) {
                    cmb.setPrimaryClip(clip);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                    View view1 = getLayoutInflater().inflate(R.layout.dialog_textview, null, false);
                    TextView textView = (TextView) view1.findViewById(R.id.message);
                    textView.setText("微信公众号已成功复制，请前往微信\"添加朋友\"内点击\"查找公众号\",搜索并关注\"DemoAcademy示例课堂\"，获得更多活动信息。");
                    builder.setView(view1);
                    builder.setNegativeButton("稍后再去", (dialog, which) -> {
                       dialog.dismiss();
                    });
                    // The positive button leaves for WeChat through getWechatApi; the negative one
                    // only closes the dialog.
                    builder.setPositiveButton("去关注", (dialog, which) -> {
                        getWechatApi();
                    });
                    builder.show();
                }
                break;
            case 11:
                //拉起小程序页面
                String appId=UmengConfig.WXPAY_APPID;
                //AppID
                IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), appId);
                if (api.isWXAppInstalled()) {
                    /* 替换成实际小程序的原始id*/
                    String userName = "MINI_PROGRAM_ORIGINAL_ID_1";
                    /* 可选打开 开发版，体验版和正式版*/
                    int miniprogramType = 0;
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 填小程序原始id
                    // Page opened inside the mini program; the next case uses the same steps with
                    // a different program id and page.
                    req.path = "pages/2c/index/index";
                    ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else {
                    showToast("未安装微信");
                }
                break;
            case 12:
                //拉起小程序页面
                String  id=UmengConfig.WXPAY_APPID;
                //AppID
                IWXAPI  apis = WXAPIFactory.createWXAPI(App.getContext(), id);
                if ( apis.isWXAppInstalled()) {
                    /* 替换成实际小程序的原始id*/
                    String userName = "MINI_PROGRAM_ORIGINAL_ID_2";
                    /* 可选打开 开发版，体验版和正式版*/
                    int miniprogramType = 0;
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 填小程序原始id
                    req.path = "pages/course/index";
                    ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
                    apis.sendReq(req);
                } else {
                    showToast("未安装微信");
                }
        }
    }

    //跳转微信
    private void getWechatApi() {
        try {
            // Explicit launcher intent for the WeChat package's main activity; NEW_TASK starts it
            // in its own task, and if the component cannot be found, the ActivityNotFoundException
            // is caught and a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void showHiBi(MyHiBi myHiBi) {
        // A null result leaves the previous balance text and HiBiNumber in place.
        if (myHiBi != null) {
            // The number is shown with a suffix, so "12" becomes "12Hi币", while HiBiNumber keeps
            // the bare "12".
            mineHiMoney.setText(myHiBi.getNumber() + "Hi币");
            HiBiNumber = myHiBi.getNumber();
        }
    }

    @Override
    public void getAccount(MyUserInfoEntity userInfoEntity) {
        // The badge depends on both fields: isvip "0" shows it here, but the block below hides it
        // again when the expiry is empty. Only isvip "0" with an expiry ends with the badge, the
        // VIP row and no recharge row.
        if (userInfoEntity.getIsvip().equals("0")){
            mineVip.setVisibility(View.VISIBLE);
        }else {
            mineVip.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userInfoEntity.getVipexpiretime()) && userInfoEntity.getIsvip().equals("0")) {
            rechargeLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            mineVip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfoEntity.getVipexpiretime())) {
                // Keeps the text before the first space, so an expiry of "A B" is shown as "A"
                // plus the expiry suffix; text without a space is shown whole.
                String[] ss = userInfoEntity.getVipexpiretime().split(" ");
                vipTime.setText(ss[0] + "到期");
            }
        } else {
            vipLayout.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.VISIBLE);
            mineVip.setVisibility(View.GONE);
        }
        mineName.setText(userInfoEntity.getNickname());
        // Same badge rule as initData, now applied to the server's unread count.
        if (TextUtils.isEmpty(userInfoEntity.getUnreadMsg())||"0".equals(userInfoEntity.getUnreadMsg())){
            unReadTv.setVisibility(View.GONE);
        }else {
            unReadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserTask(UserTaskBean userTaskBean) {
        // Each counter is turned into text with + "", so a number, or null, is shown in its string
        // form.
        medalNumber.setText(userTaskBean.getCertificate() + "");
        remainingTask.setText(userTaskBean.getHonors() + "");
        planTask.setText(userTaskBean.getMsg() + "");
        // Shows the claimed label when isIsSign is true and the sign-in prompt otherwise.
        if (userTaskBean.isIsSign()) {
            isFollow.setText("已领取");
        } else {
            isFollow.setText("签到领Hi币");
        }
        // Stored after the views are updated; the remaining-task click reads its honors count.
        this.userTask = userTaskBean;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        // Layout resource that holds the views the @BindView fields refer to.
        return R.layout.fragment_mine;
    }

}
