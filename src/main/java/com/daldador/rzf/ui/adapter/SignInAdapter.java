/*
 * Shows a grid of sign-in day cells. setSignInBean pads the bean's day list with placeholder days
 * and hands it to the adapter. convert then draws each cell from its hi value, comparing it with
 * the bean's default hi. Placeholder days carry hi "-1" and keep the default look.
 */
package com.daldador.rzf.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SignInBean;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SignInBean.DaysBean, BaseViewHolder> {
    /**
     * Set by setSignInBean and read in convert through getDefaultHi(), so it must be set before
     * any cell with a real hi value is bound.
     */
    private SignInBean signInBean;

    public void setSignInBean(SignInBean signInBean) {
        this.signInBean = signInBean;
        if (signInBean!=null){
            List<SignInBean.DaysBean> days = signInBean.getDays();
            // Pads the list up to day 28 by appending cells numbered from size+1. With 5 days, i
            // starts at 6 and cells 6 to 28 are added, 23 in all; with 28 or more days nothing is
            // added.
            int i=days.size();
            for (i++;i<29;i++){
                days.add(new SignInBean.DaysBean(""+i,"-1"));
            }
            setNewData(days);
        }
    }

    public SignInAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean.DaysBean item) {
        helper.setText(R.id.tv_num, item.getNumber());
        if (!item.getHi().equals("-1")) {
            helper.setText(R.id.tv_hi, item.getHi());
            helper.setImageDrawable(R.id.iv_mark, ContextCompat.getDrawable(mContext, R.drawable.bg_oval_blue));
            // A cell whose hi equals the default hides its text and uses the blue icon; any other
            // hi shows its text with the yellow icon.
            if (item.getHi().equals(signInBean.getDefaultHi())){
                helper.setGone(R.id.tv_hi,false);
                helper.setImageDrawable(R.id.iv_hi, ContextCompat.getDrawable(mContext, R.drawable.ic_hi_blue));
            }else {
                helper.setGone(R.id.tv_hi,true);
                helper.setImageDrawable(R.id.iv_hi, ContextCompat.getDrawable(mContext, R.drawable.ic_hi_yellow));
            }
        }
        // The last cell always shows the gift icon, overriding the icon chosen above; every other
        // placeholder cell is reset to the default icon.
        if (helper.getAdapterPosition()==mData.size()-1){
            LogUtils.d("helper.getAdapterPosition()"+helper.getAdapterPosition());
            helper.setImageDrawable(R.id.iv_hi, ContextCompat.getDrawable(mContext, R.drawable.ic_hi_libao));
        }else if (item.getHi().equals("-1")) {
            helper.setImageDrawable(R.id.iv_hi, ContextCompat.getDrawable(mContext, R.drawable.ic_hi_default));
        }
    }
}
