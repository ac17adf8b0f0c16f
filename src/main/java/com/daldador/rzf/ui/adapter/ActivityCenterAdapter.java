/*
 * Binds activity-center entries: each row gets a rounded cover, a title and a start/end date
 * range. Its enter button opens the entry's wxurl in X5WebActivity with the title "活动". The
 * constructor's context is kept only for that click, and it must be an ActivityCenterActivity
 * because the click handler casts it.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ActivityCenterEntity;
import com.daldador.rzf.ui.activity.ActivityCenterActivity;
import com.daldador.rzf.ui.activity.X5WebActivity;

import java.util.List;

public class ActivityCenterAdapter  extends BaseQuickAdapter<ActivityCenterEntity, BaseViewHolder> {

  private Context context;

    public ActivityCenterAdapter(Context context,int layoutResId, @Nullable List<ActivityCenterEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityCenterEntity item) {
        ImageView iv_cover_pic = helper.getView(R.id.image_cover);
        // mContext is the context supplied by the base adapter; the constructor's context field is
        // used only in the click handler.
        GlideUtils.loadRoundImage(mContext, iv_cover_pic, item.getImg_url(), R.drawable.bg_placeholder_corn);
        helper.setText(R.id.tv_title, item.getActivity());
        // Keeps the leading part of both times, for example "2019-01-05 10:00" becomes
        // "2019-01-05"; the blank cards shown before the first reply have no times.
        helper.setText(R.id.time_tv, item.getStarttime() == null ? "" : item.getStarttime().substring(0,10)+" 到 "+item.getEndtime().substring(0,10));

        TextView enter_tv = helper.getView(R.id.enter_tv);
        // A new listener is set on every bind, so a recycled row opens the url of the item it now
        // shows. An entry with a null or empty wxurl does nothing.
        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wxurl = item.getWxurl();
                if(!TextUtils.isEmpty(wxurl)){
                    ActivityCenterActivity activityCenterActivity = (ActivityCenterActivity)context;
                    X5WebActivity.startActivity(activityCenterActivity, wxurl, "活动");
                }
            }
        });
    }

}
