/*
 * Catalogue pane of the video detail screen: a chapter list, a purchase bar, a self-test and
 * certificate section, and share/exchange bars. The host activity fills it through setAdapter,
 * setBottomViewData or setBottomViewVipData (both also record price), setStatusChange and
 * setVideoPercent. setVideoPercent stores the progress entity and course id, sets visibilities and
 * text, then calls showBottom. Clicks open the certificate, quiz or exchange screens or a popup.
 * Quiz and exchange are started on the host activity, so their results go there. A Timer hides a
 * notice five seconds after the view is built; onDestroy cancels it and dismisses the popup.
 */
package com.daldador.rzf.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldador.plyaer.widget.BaseListView;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.PercentEntity;
import com.daldador.rzf.ui.activity.LearnCertificateActivity;
import com.daldador.rzf.ui.activity.UserExchangeActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.activity.VideoQuestionActivity;
import com.daldador.rzf.ui.adapter.CatalogBigAdapter;
import com.daldador.rzf.widget.VideoBottomView;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class VideoAntholoFragment extends Fragment implements View.OnClickListener {
    private BaseListView mlistview;
    /**
     * java.util.Timer runs its tasks on its own background thread, not on the UI thread.
     */
    Timer timer = new Timer();

    private VideoBottomView videobottom;
    /**
     * Set by setBottomViewData or setBottomViewVipData; showBottom calls price.equals, so one of
     * them must run before setVideoPercent.
     */
    public String price;

    private TextView titleTv;
    private ImageView imv_noanswer;
    private TextView tv_noanswercount;
    private ImageView imv_answer;
    private TextView tv_answercount;


    private TextView tv_goAnswer;
    private LinearLayout ly_ca;
    private TextView tv_ca;
    private ProgressBar m_progressBar;
    private TextView tv_complete_video;
    private LinearLayout bottom1;
    private LinearLayout bottom2;
    private TextView shareTv;
    private TextView exchangeTv;

    private String course_id = "";

    /**
     * Latest progress from setVideoPercent; the ly_ca click reads it, so that click needs
     * setVideoPercent to have run.
     */
    private PercentEntity percentEntity;

    private TextView reciveInfo_Tv;
    private TextView reciveInfo_info;

    private PopupWindow popupBigPhoto;

    /**
     * Set from outside this class; the share click casts it to VideoDetailActivity.
     */
    public Context mContext;

    //问答 答对题目需要的view
    private LinearLayout ll_testing;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's XML layout_* attributes are not applied.
        View v = inflater.inflate(R.layout.fragment_voiceanholo, null, false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending hide task from touching views after destroy; the popup is
        // dismissed so its window does not outlive the fragment.
        timer.cancel();
        if (popupBigPhoto != null && popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        }
        super.onDestroy();
    }


    private void initView(View v) {


        mlistview = v.findViewById(R.id.mlistview);
        videobottom = v.findViewById(R.id.videobottom);

        titleTv = v.findViewById(R.id.tv_all_calog);
        imv_noanswer = v.findViewById(R.id.imv_noanswer);
        tv_noanswercount = v.findViewById(R.id.tv_noanswercount);
        imv_answer = v.findViewById(R.id.imv_answer);
        tv_answercount = v.findViewById(R.id.tv_answercount);

        tv_goAnswer = v.findViewById(R.id.tv_goAnswer);
        ly_ca = v.findViewById(R.id.ly_ca);
        tv_ca = v.findViewById(R.id.tv_ca);
        ly_ca.setOnClickListener(this);
        m_progressBar = v.findViewById(R.id.m_progressBar);
        tv_complete_video = v.findViewById(R.id.tv_complete_video);

        bottom1 = v.findViewById(R.id.bottom1);
        bottom1.setOnClickListener(this);
        bottom2 = v.findViewById(R.id.bottom2);
        ll_testing = v.findViewById(R.id.ll_testing);


        reciveInfo_Tv = v.findViewById(R.id.reciveinfo_tv);
        reciveInfo_Tv.setOnClickListener(this);
        reciveInfo_info = v.findViewById(R.id.reciveinfo_info);
        // Hides the notice 5 * 1000 ms after the view is built. The task runs on the Timer thread,
        // so it posts the change to the view's UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                reciveInfo_info.post(new Runnable() {
                    @Override
                    public void run() {
                        reciveInfo_info.setVisibility(View.GONE);
                    }
                });
            }
        }, 5 * 1000);


        shareTv = v.findViewById(R.id.share_cer);
        shareTv.setOnClickListener(this);
        exchangeTv = v.findViewById(R.id.exchangeHi);
        exchangeTv.setOnClickListener(this);
    }

    /**
     * Passes the activity, course id and price to the bottom bar and keeps price for showBottom.
     */
    public void setBottomViewData(VideoDetailActivity context, String course_id, String price) {
        videobottom.setContextData(context, course_id, price);
        this.price = price;
    }

    /**
     * VIP variant; vip_price is what showBottom later checks.
     */
    public void setBottomViewVipData(final String couseid, String vip_price, final String activity_name, final String activity_price, String start) {

        videobottom.setContextVipData(couseid, vip_price, activity_name, activity_price, start);
        this.price = vip_price;
    }


    public void setAdapter(CatalogBigAdapter catalogBigAdapter) {
        mlistview.setAdapter(catalogBigAdapter);

    }

    public void onRefreshUI() {
    }


    /**
     * Status 2 and 4 hide the bar, 3 shows it with its left part hidden, and any other value shows
     * both.
     */
    public void setStatusChange(int status) {
        if (status == 2) {
            videobottom.setVisibility(View.GONE);
        } else if (status == 3) {
            videobottom.setVisibility(View.VISIBLE);
            videobottom.setLeftVisible(View.GONE);
        } else if (status == 4) {
            videobottom.setVisibility(View.GONE);
        } else {
            videobottom.setVisibility(View.VISIBLE);
            videobottom.setLeftVisible(View.VISIBLE);
        }
    }

    public void setVideoPercent(PercentEntity percent, String course_id) {
        this.percentEntity = percent;
        this.course_id = course_id;
        // isOpen picks between two view sets: the answered icon and count with the certificate
        // row, or the unanswered icon and count with the progress bar and completion text.
        if (percent.isOpen) {
            imv_noanswer.setVisibility(View.GONE);
            tv_noanswercount.setVisibility(View.GONE);
            m_progressBar.setVisibility(View.GONE);
            tv_complete_video.setVisibility(View.GONE);
            imv_answer.setVisibility(View.VISIBLE);
            tv_answercount.setVisibility(View.VISIBLE);

            ly_ca.setVisibility(View.VISIBLE);
        } else {
            imv_noanswer.setVisibility(View.VISIBLE);
            tv_noanswercount.setVisibility(View.VISIBLE);
            m_progressBar.setVisibility(View.VISIBLE);
            tv_complete_video.setVisibility(View.VISIBLE);
            imv_answer.setVisibility(View.GONE);
            tv_answercount.setVisibility(View.GONE);

            ly_ca.setVisibility(View.GONE);

        }

        tv_answercount.setText(percent.questionCount + "道自测题");
        tv_noanswercount.setText(percent.questionCount + "道自测题");
        // The progress value is set whether or not the bar is visible.
        m_progressBar.setProgress(percent.percent);
        // With zero questions the isOpen choice is overridden: progress views are hidden, the
        // certificate row is shown and the title changes. The testing row is VISIBLE only when
        // received == 1; otherwise it is INVISIBLE and keeps its space.
        if (percent.questionCount == 0) {
            if (percent.received == 1) {
                ll_testing.setVisibility(View.VISIBLE);
            } else {
                ll_testing.setVisibility(View.INVISIBLE);
            }
            imv_noanswer.setVisibility(View.GONE);
            tv_noanswercount.setVisibility(View.GONE);
            m_progressBar.setVisibility(View.GONE);
            tv_complete_video.setVisibility(View.GONE);
            imv_answer.setVisibility(View.VISIBLE);
            tv_answercount.setVisibility(View.INVISIBLE);
            ly_ca.setVisibility(View.VISIBLE);
            tv_goAnswer.setVisibility(View.GONE);
            titleTv.setText("查看证书");
        } else {
            ll_testing.setVisibility(View.VISIBLE);
        }


        //显示答对了几道题


        if (percent.userAnswered) {
            // Only set after the user has answered; otherwise the text is left as it was.
            tv_goAnswer.setText(percent.questionCount + "题答对" + percent.questionRightCount + "题");
        }

        // If the certificate is earned the row shows the view-certificate label. Otherwise an
        // answered user gets the retry label with visibility left unchanged, and anyone else gets
        // the row hidden.
        if (percent.getCertificate) {
            tv_ca.setVisibility(View.VISIBLE);
            tv_ca.setText("查看学习证书");
        } else {
            if (percent.userAnswered) {
                tv_ca.setText("重新答题");
            } else {
                tv_ca.setVisibility(View.GONE);
            }
        }
        showBottom(percent);
    }

    public void showBottom(PercentEntity percent) {
        // A price of "0" returns at once and leaves both bars as they are.
        if (price.equals("0")) {
            return;
        }
        // With questions, bottom1 appears only when the certificate is earned and isOpen is true.
        // Without questions, an earned certificate shows bottom1 if received == 1 and bottom2
        // otherwise. Nothing here hides a bar.
        if (percent.questionCount > 0) {
            if (percent.getCertificate && percent.isOpen) {

                bottom1.setVisibility(View.VISIBLE);
            }
        } else {
            if (percent.getCertificate) {
                if (percent.received == 1) {
                    bottom1.setVisibility(View.VISIBLE);
                } else {
                    bottom2.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_ca:
                Intent intent2 = new Intent();
                // Earned certificate opens the certificate screen; otherwise the quiz opens for
                // this course.
                if (percentEntity.getCertificate) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show", true);
                    bundle.putString("courseid", course_id);
                    intent2.setClass(getActivity(), LearnCertificateActivity.class);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                } else {
                    intent2.setClass(getContext(), VideoQuestionActivity.class);
                    intent2.putExtra("couseid", course_id);
                    intent2.putExtra("fromCA", true);
                    // Result goes to the host activity, not this fragment, under its request code
                    // qustionCode.
                    Objects.requireNonNull(getActivity()).startActivityForResult(intent2, VideoDetailActivity.qustionCode);
                }
                break;

            // bottom1 falls through to exchangeHi, so both open the exchange screen under the
            // quiz's request code, with the result going to the host activity.
            case R.id.bottom1:

            case R.id.exchangeHi:
                Intent intent = new Intent();
                intent.setClass(getContext(), UserExchangeActivity.class);
                intent.putExtra("couseid", course_id);
                intent.putExtra("fromCA", true);
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, VideoDetailActivity.qustionCode);
                break;

            case R.id.reciveinfo_tv: {
                View contentView = getLayoutInflater().inflate(R.layout.qrcode_layout, null);
                ImageView closeBigPhoto = contentView.findViewById(R.id.closeIcon);
                closeBigPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupBigPhoto.dismiss();
                    }
                });

                // The popup is built once and keeps the content view from that first click; its
                // closeIcon dismisses it.
                if (popupBigPhoto == null) {
                    popupBigPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    popupBigPhoto.setOutsideTouchable(true);
                }
                // A second tap on the trigger closes the popup. When it opens, it gets a
                // transparent ColorDrawable background and is anchored at the top.
                if (popupBigPhoto.isShowing()) {
                    popupBigPhoto.dismiss();
                } else {
                    popupBigPhoto.setBackgroundDrawable(new ColorDrawable(0));
                    popupBigPhoto.setOutsideTouchable(true);
                    popupBigPhoto.setTouchable(true);
                    popupBigPhoto.showAtLocation(v, Gravity.TOP, 0, 0);
                }
            }
            break;
            // Hands the course id to the host activity's getCer; mContext must hold that
            // VideoDetailActivity.
            case R.id.share_cer:
                ((VideoDetailActivity) mContext).getCer(course_id);
                break;
        }
    }
}
