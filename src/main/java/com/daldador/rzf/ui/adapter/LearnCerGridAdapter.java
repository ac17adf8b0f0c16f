/*
 * Grid adapter for learning certificates on a plain AdapterView, using the convertView and
 * ViewHolder pattern. Each cell loads the certificate image. A tap on it passes the view, the
 * certificate URL and the course id to the MyClickListener given at construction. showPopWindow is
 * a separate entry point that shows a certificate full screen in one PopupWindow kept across
 * calls; calling it while that popup is showing dismisses it instead. setNewData swaps the backing
 * list and redraws the grid.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.LearnCertificateEntity;

import java.util.List;

public class LearnCerGridAdapter extends BaseAdapter {

    /**
     * Receives the tapped view together with that certificate's URL and course id.
     */
    public interface MyClickListener {
        void clickListener(View view, String certificateUrl,String courseId);
    }

    private Context mContext;
    private List<LearnCertificateEntity> list;//数据源
    private MyClickListener mListener;
    /**
     * Created on the first showPopWindow call and reused on later ones.
     */
    private PopupWindow popupBigPhoto;

    public LearnCerGridAdapter(Context mContext, List<LearnCertificateEntity> list, MyClickListener mListener) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = mListener;
    }


    /**
     * Replaces the list reference; getCount calls list.size(), so passing null would throw on the
     * next layout pass.
     */
    public void setNewData(List<LearnCertificateEntity> list){
        this.list=list;
        notifyDataSetChanged();


    }
    @Override
    public int getCount() {
        // The list must stay non-null from construction on, because size() is called on it
        // directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so item data has to come from the list passed in rather
        // than from getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the certificate
        // once setNewData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled cell, so a new one is inflated and its
        // ImageView is cached in a ViewHolder tag; later binds then skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_cer, parent, false);
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final  LearnCertificateEntity  learnCertificateEntity=list.get(position);
        GlideUtils.loadImage(mContext,viewHolder.itemImg,learnCertificateEntity.getCertificateUrl(), R.drawable.bg_placeholder_corn);
        // The listener is set again on each bind, so a recycled cell reports the entry at its
        // current position.
        viewHolder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v, learnCertificateEntity.getCertificateUrl(),learnCertificateEntity.getCourseid());
            }
        });
        return convertView;
    }
    class ViewHolder {
        ImageView itemImg;
    }


    //点击图片加载
    public void showPopWindow(View view, LearnCertificateEntity learnCertificateEntity) {
        // A new content view is inflated on every call, with its own image and close button.
        View certificateView = LayoutInflater.from(mContext).inflate(R.layout.certificate_layout, null, false);
        ImageView closeIcon = certificateView.findViewById(R.id.closeIcon);
        ImageView certificImage = certificateView.findViewById(R.id.certificateImage);
        GlideUtils.loadImage(mContext, certificImage,learnCertificateEntity.getCertificateUrl(), R.drawable.bg_placeholder_corn);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the shared popup; by the time a tap can arrive, the popup field has
                // been assigned further down in this method.
                popupBigPhoto.dismiss();

            }
        });
        if (null == popupBigPhoto) {
            // Full screen and focusable, so while shown it takes key events such as back presses.
            popupBigPhoto = new PopupWindow(certificateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupBigPhoto.setOutsideTouchable(true);
        }
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            // the popup is reused, so show the view holding this certificate
            popupBigPhoto.setContentView(certificateView);
            // Fully transparent background; PopupWindow needs a background drawable for outside
            // touches to dismiss it on older Android versions.
            popupBigPhoto.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setTouchable(true);
            // Anchored at the top of the window that holds view, with no offset.
            popupBigPhoto.showAtLocation(view, Gravity.TOP, 0, 0);
        }
    }

}
