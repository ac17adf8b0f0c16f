/*
 * Lists watch-history entries with cover, course and episode names, a chapter and episode label, a
 * certificate state and the last update day. A selection icon on each row appears only after
 * updata(true); clicking it flips the entry's select flag, redraws the icon and reports the row to
 * the isSelect callback. The certificate link opens LearnCertificateActivity for the entry's id.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.WatchHistoryEntity;
import com.daldador.rzf.ui.activity.LearnCertificateActivity;

import java.util.List;

public class WatchHistoryAdapter extends BaseQuickAdapter<WatchHistoryEntity, BaseViewHolder> {

    private Context context;
    private  isSelect isSelect;
    private List<WatchHistoryEntity> data;
    /**
     * Starts false, so selection icons stay hidden until updata turns edit mode on.
     */
    private boolean isAdmin = false;
    public String numberString;

    public WatchHistoryAdapter(Context context, int layoutResId, @Nullable List<WatchHistoryEntity> data, isSelect isSelect,String numberString) {
        super(layoutResId, data);
        this.context = context;
        this.isSelect=isSelect;
        this.data=data;
        this.numberString=numberString;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WatchHistoryEntity item) {
        ImageView imageView=helper.getView(R.id.watch_history_coverpic);
        GlideUtils.loadRoundImage(mContext,imageView,item.getCoverpic(),R.drawable.bg_placeholder_corn);
        helper.setText(R.id.watch_history_coursename, item.getCourseName());
        helper.setText(R.id.watch_history_episodename,item.getEpisodeName());
        // A positive section number adds a chapter prefix: section 3 and episode 5 give "第3章
        // 第5集"; section 0 gives "第5集".
        String episodeindexstr=item.getSectionnumber()>0?"第"+item.getSectionnumber()+"章  第":"第";
        helper.setText(R.id.watch_history_episodeIndex,episodeindexstr+item.getEpisodenumber()+"集");
        ImageView finishImageView = helper.getView(R.id.finish_image);
        TextView goTv=helper.getView(R.id.gocer_tv);
        // Certificate state 0 hides both views, 1 shows only the certificate link, and any other
        // value shows only the finished badge.
        if(item.getCertificateIcon()==0){
            finishImageView.setVisibility(View.INVISIBLE);
            goTv.setVisibility(View.INVISIBLE);
        }else if(item.getCertificateIcon()==1){
            finishImageView.setVisibility(View.INVISIBLE);
            goTv.setVisibility(View.VISIBLE);
        }else {
            finishImageView.setVisibility(View.VISIBLE);
            goTv.setVisibility(View.INVISIBLE);
        }

        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the certificate screen with "show" false and the entry's id under
                // "courseid"; the stored context must be able to start activities.
                Intent intent = new Intent(context, LearnCertificateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("show", false);
                bundle.putString("courseid", item.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Despite its id, this view is an ImageView whose picture stands in for a checkbox.
        ImageView ico =  helper.getView(R.id.cb_select_tree);
        if (isAdmin) {
            ico.setVisibility(View.VISIBLE);
            setIcoBg(ico, item);
        } else {
            ico.setVisibility(View.GONE);
        }
        // A click flips the entry's select flag, mirrors it in the view's selected state, reports
        // the holder position to the callback, and then redraws the icon from the new flag.
        ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean select = item.isSelect();
                ico.setSelected(!select);
                item.setSelect(!select);
                isSelect.setSelect(helper.getPosition(),item);
                setIcoBg(ico,item);
            }
        });

        if (!TextUtils.isEmpty(item.getUpdateTime())) {
            // Only the text before the first space is shown, e.g. "day time" shows "day"; an empty
            // value clears the field so a recycled row doesn't keep old text.
            helper.setText(R.id.watch_history_createtime, item.getUpdateTime().split(" ")[0]);
        } else {
            helper.setText(R.id.watch_history_createtime, "");
        }

    }


    /**
     * Picks the checked or normal drawable purely from the entry's select flag.
     */
    public void setIcoBg(ImageView view, WatchHistoryEntity bean) {
        if (bean.isSelect()) {
            view.setImageResource(R.drawable.video_down_check);
        } else {
            view.setImageResource(R.drawable.video_down_normal);
        }
    }

    /**
     * Only stores the flag; rows change only when they are bound again, so the caller has to
     * refresh the list for it to show.
     */
    public void updata(boolean b) {
        this.isAdmin = b;
    }
    /**
     * Called once per icon click with the holder position and the entry after its flag has been
     * flipped.
     */
    public interface isSelect{
        void setSelect(int i,WatchHistoryEntity bean);
    }
}
