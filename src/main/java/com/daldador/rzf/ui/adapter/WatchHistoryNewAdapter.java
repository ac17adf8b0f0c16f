/*
 * Displays study history in a RecyclerView with two row kinds: normal entries, and a footer entry
 * marked by its flag. setNewData and setNewDataWithBottom append a page to the held list, or adopt
 * the given list when the held one is empty, and setNewDataWithBottom then adds a blank flagged
 * entity as footer. getItemViewType maps that flag to type 1, so onCreateViewHolder and
 * onBindViewHolder pick the footer holder for it. Clicks on a normal row or on the footer both go
 * to the OnItemClick callback.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.WatchHistoryEntity;
import com.daldador.rzf.ui.activity.LearnCertificateActivity;

import java.util.List;

/**
 * 学习历史适配器
 */
public class WatchHistoryNewAdapter extends RecyclerView.Adapter {
    /**
     * Backing rows, footer included; when the held list is empty the caller's list object itself
     * is adopted, so later appends change that list too.
     */
    private List<WatchHistoryEntity> list;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Must be set before any row or the footer is clicked, since both click handlers call it
     * without a null check.
     */
    public OnItemClick onItemClick;

    public WatchHistoryNewAdapter(List<WatchHistoryEntity> list, Context context) {
        this.list = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * With 10 rows held and a page of 5 given, the adapter shows 15; with none held, the given
     * list replaces the empty one.
     */
    public void setNewData(List<WatchHistoryEntity> list) {
        if (this.list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public void setNewDataWithBottom(List<WatchHistoryEntity> list) {
        if (this.list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        // The footer is an empty entity whose flag is true; getItemViewType returns 1 for it, so
        // it gets the bottom layout.
        WatchHistoryEntity watchHistoryEntity = new WatchHistoryEntity();
        watchHistoryEntity.setFlag(true);
        this.list.add(watchHistoryEntity);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 means a normal entry; every other type gets the bottom layout.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_watch_history, parent, false);
            return new WatchHistoryHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.watchhistory_bottom_layout, parent, false);
            return new BottomHistoryHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WatchHistoryHolder) {
            final WatchHistoryEntity watchHistoryEntity = list.get(position);
            GlideUtils.loadRoundImage(mContext, ((WatchHistoryHolder) holder).headImg, watchHistoryEntity.getCoverpic(), R.drawable.bg_placeholder_corn);
            ((WatchHistoryHolder) holder).courseTv.setText(watchHistoryEntity.getCourseName());
            ((WatchHistoryHolder) holder).episodeTv.setText(watchHistoryEntity.getEpisodeName());
            // A positive section number gives e.g. "第2章  第4集" for section 2, episode 4; otherwise
            // just "第4集".
            String episodeindexstr = watchHistoryEntity.getSectionnumber() > 0 ? "第" + watchHistoryEntity.getSectionnumber() + "章  第" : "第";
            ((WatchHistoryHolder) holder).episodeIndexTv.setText(episodeindexstr + watchHistoryEntity.getEpisodenumber() + "集");

            ((WatchHistoryHolder) holder).watchitemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onItemClick(watchHistoryEntity, position);
                }
            });

            // Certificate state 0 hides both views, 1 shows only the certificate link, and any
            // other value shows only the finished badge.
            if (watchHistoryEntity.getCertificateIcon() == 0) {
                ((WatchHistoryHolder) holder).finishImageView.setVisibility(View.INVISIBLE);
                ((WatchHistoryHolder) holder).goTv.setVisibility(View.INVISIBLE);
            } else if (watchHistoryEntity.getCertificateIcon() == 1) {
                ((WatchHistoryHolder) holder).finishImageView.setVisibility(View.INVISIBLE);
                ((WatchHistoryHolder) holder).goTv.setVisibility(View.VISIBLE);
            } else {
                ((WatchHistoryHolder) holder).finishImageView.setVisibility(View.VISIBLE);
                ((WatchHistoryHolder) holder).goTv.setVisibility(View.INVISIBLE);
            }

            ((WatchHistoryHolder) holder).goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the certificate screen with "show" false and the entry's id as
                    // "courseid".
                    Intent intent = new Intent(mContext, LearnCertificateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show", false);
                    bundle.putString("courseid", watchHistoryEntity.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The footer passes its own flagged entity and position, so the callback can tell a
            // footer click from a row click by checking isFlag.
            final WatchHistoryEntity watchHistoryEntity = list.get(position);
            ((BottomHistoryHolder) holder).bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onItemClick(watchHistoryEntity, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the footer when one has been added.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag alone decides the row kind, so a real entry must have it false to be drawn as a
        // normal row.
        if (list.get(position).isFlag()) {
            return 1;
        } else {
            return 0;
        }
    }

    class WatchHistoryHolder extends RecyclerView.ViewHolder {
        public ImageView headImg;
        public TextView courseTv;
        public TextView episodeTv;
        public TextView episodeIndexTv;
        public ImageView finishImageView;
        public TextView goTv;
        private LinearLayout watchitemLayout;

        public WatchHistoryHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.watch_history_coverpic);
            courseTv = itemView.findViewById(R.id.watch_history_coursename);
            episodeTv = itemView.findViewById(R.id.watch_history_episodename);
            episodeIndexTv = itemView.findViewById(R.id.watch_history_episodeIndex);
            finishImageView = itemView.findViewById(R.id.finish_image);
            goTv = itemView.findViewById(R.id.gocer_tv);
            watchitemLayout = itemView.findViewById(R.id.watchitem);
        }
    }

    class BottomHistoryHolder extends RecyclerView.ViewHolder {
        public LinearLayout bottomLayout;

        public BottomHistoryHolder(View itemView) {
            super(itemView);
            bottomLayout = itemView.findViewById(R.id.bottomview);
        }
    }

    public interface OnItemClick {
        void onItemClick(WatchHistoryEntity watchHistoryEntity, int position);
    }


}
