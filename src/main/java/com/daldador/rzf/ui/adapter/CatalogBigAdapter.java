/*
 * Builds a two-level course catalog for a ListView. Each outer row shows a chapter title and holds
 * a BaseListView filled by a CatalogSmallAdapter from that chapter's viepList. A click on an inner
 * row passes that episode entry to the single onItemClickListener. The list is held by reference:
 * setBigEntityList swaps it, and reload redraws after the caller edits it in place.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldador.plyaer.widget.BaseListView;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.VideoCatalogBigEntity;

import java.util.List;

/**
 * 课程列表适配器
 */

public class CatalogBigAdapter extends BaseAdapter {

    private Context context;
    private List<VideoCatalogBigEntity> mlist;
    public OnItemClickListener onItemClickListener;

    public CatalogBigAdapter(Context context, List<VideoCatalogBigEntity> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    public List<VideoCatalogBigEntity> getVideoCatalogBig(){
        return mlist;
    }

    public void setBigEntityList(List<VideoCatalogBigEntity> mlist){
        this.mlist = mlist;
        this.notifyDataSetChanged();
    }

    public void reload(){
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for an item.
        if (mlist != null && mlist.size() > 0) {
            return mlist.size();
        }
        return 0;
    }

    /**
     * Returns the position boxed as an Integer, not the entity; getItemId below also returns the
     * position.
     */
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
            view = LayoutInflater.from(context).inflate(R.layout.item_catalogall, null);
            holder = new ViewHolder();

            holder.tv_all_calog = (TextView) view.findViewById(R.id.tv_all_calog);
            holder.mlistview = (BaseListView) view.findViewById(R.id.mlistview);

            // 绑定ViewHolder对象
            view.setTag(holder);
        } else {
            // 取出ViewHolder对象
            holder = (ViewHolder) view.getTag();
        }

        final VideoCatalogBigEntity entity = mlist.get(i);
        if (entity != null) {

            holder.tv_all_calog.setText(entity.title);
            // A fresh inner adapter is built on every bind, so the inner rows always reflect the
            // entity's current episodes and their flags after reload.
            CatalogSmallAdapter catalogSmallAdapter = new CatalogSmallAdapter(context);
            catalogSmallAdapter.setMlist(entity.viepList);
            holder.mlistview.setAdapter(catalogSmallAdapter);
            // The lambda captures this bind's entity, so a recycled outer row reports episodes of
            // the chapter it now shows. The listener is checked at click time, so it can be set
            // after binding.
            holder.mlistview.setOnItemClickListener((parent, view1, position, id) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(entity.viepList.get(position));
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        public TextView tv_all_calog;
        public BaseListView mlistview;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The field uses the raw type, so the listener receives the episode object taken from viepList
     * as T.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }

}
