/*
 * Binds the episode rows of one chapter: a numbered title, a trial mark, the duration and the play
 * progress. A colour and an icon show whether the episode is the current one, finished or not yet
 * played. setMlist keeps the caller's list by reference and redraws.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.utils.TimeUtils;

import java.util.List;

/**
 * 课程列表适配器
 */

public class CatalogSmallAdapter extends BaseAdapter {

    private Context context;
    private List<VideoDetailsEntity.EpisodeListBean> mlist;

    public CatalogSmallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the very list that was passed to setMlist, so the caller's list is emptied too. When
     * the list is null or already empty, nothing happens and no redraw is sent.
     */
    public void cleanAll() {
        if (mlist != null && mlist.size() > 0) {
            mlist.clear();
            mlist = null;
            notifyDataSetChanged();
        }
    }

    public void setMlist(List<VideoDetailsEntity.EpisodeListBean> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mlist != null && mlist.size() > 0) {
            return mlist.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {

        final int p = i;

        return p;
    }

    @Override
    public long getItemId(int i) {

        final int p = i;

        return p;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_catalogsmall, null);
            holder = new ViewHolder();

            holder.tv_catalogsmall = (TextView) view.findViewById(R.id.tv_catalogsmall);
            holder.tv_all_time = (TextView) view.findViewById(R.id.tv_all_time);
            holder.tv_time = (TextView) view.findViewById(R.id.time_tv);
            holder.iconImageView =(ImageView) view.findViewById(R.id.icon_image);

            // 绑定ViewHolder对象
            view.setTag(holder);
        } else {
            // 取出ViewHolder对象
            holder = (ViewHolder) view.getTag();
        }

        final VideoDetailsEntity.EpisodeListBean entity = mlist.get(i);
        if (entity != null) {
            // Numbering counts from the position, so position 0 shows "1.". Trial episodes ("1")
            // get the "(试看)" suffix, and istrial must be non-null because equals is called on it.
            if (entity.getIstrial().equals("1")) {
                holder.tv_catalogsmall.setText(i + 1 + "." + entity.getEpisodename() + "(试看)");
            } else {
                holder.tv_catalogsmall.setText(i + 1 + "." + entity.getEpisodename());
            }
            // The duration string must hold a whole number of seconds; Integer.parseInt throws
            // NumberFormatException on an empty or non-numeric value.
            holder.tv_all_time.setText(TimeUtils.secToTime(Integer.parseInt(entity.getDuration())));

            // The current episode wins over play status. Colour and icon are set in every branch,
            // so a recycled row never keeps the previous row's look.
            if (entity.isChoose()) {
                int currentColor = context.getResources().getColor(R.color.colorAccent);
                holder.tv_catalogsmall.setTextColor(currentColor);
                holder.iconImageView.setImageResource(R.drawable.play_ing);
            } else {
                int normalColor = context.getResources().getColor(R.color.color_666);
                holder.tv_catalogsmall.setTextColor(normalColor);

                if(entity.getPlayStatus() == 1){
                    holder.iconImageView.setImageResource(R.drawable.play_finish);
                }else{
                    holder.iconImageView.setImageResource(R.drawable.play_not);
                }

            }

            // Shows the same formatted duration again, followed by "时长 · " and the play progress
            // text.
            holder.tv_time.setText(TimeUtils.secToTime(Integer.parseInt(entity.getDuration())) + "时长" + " · " + entity.getPlayProcess());
        }
        return view;
    }

    static class ViewHolder {
        public TextView tv_catalogsmall;
        public TextView tv_all_time;
        public TextView tv_time;
        public ImageView iconImageView;
    }

}
