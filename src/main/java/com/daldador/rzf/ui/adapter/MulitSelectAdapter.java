/*
 * List adapter for a two-level catalog. Each outer row shows a group title and a nested
 * BaseListView, filled by a new CatalogSmallAdapter with the group's viepList. A click inside a
 * nested list goes to the single onItemClickListener together with the clicked viepList element.
 * setBigEntityList replaces the whole outer list and asks the view to redraw.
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

public class MulitSelectAdapter extends BaseAdapter {
    private Context context;
    private List<VideoCatalogBigEntity> mlist;
    public MulitSelectAdapter(Context context, List<VideoCatalogBigEntity> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    public List<VideoCatalogBigEntity>getVideoCatalogBig(){
        return mlist;
    }
    public void setBigEntityList(List<VideoCatalogBigEntity> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until a list is supplied.
        if (mlist != null && mlist.size() > 0) {
            return mlist.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity. Callers that need the entity read it from
        // getVideoCatalogBig.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalogall, null);
            holder = new ViewHolder();
            holder.tv_all_calog = (TextView) convertView.findViewById(R.id.tv_all_calog);
            holder.mlistview = (BaseListView) convertView.findViewById(R.id.mlistview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VideoCatalogBigEntity entity = mlist.get(position);
        if(entity != null) {
            holder.tv_all_calog.setText(entity.title);

            // A fresh inner adapter is made on every bind, even for a recycled row, so a nested
            // list always shows the viepList of the group now bound to it.
            CatalogSmallAdapter smallAdapter =  new CatalogSmallAdapter(context);
            smallAdapter.setMlist(entity.viepList);

            holder.mlistview.setAdapter(smallAdapter);

            // The lambda captures this row's entity, so position1 indexes that group's viepList.
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            holder.mlistview.setOnItemClickListener((adapterView, itemView, position1, id) -> {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(entity.viepList.get(position1));
                }
            });
        }

        return convertView;
    }


    static class ViewHolder {
        public BaseListView mlistview;
        public TextView tv_all_calog;
    }

    /**
     *  item 节点点击
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T>{
        void onItemClick(T t);
    }



}
