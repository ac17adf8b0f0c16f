/*
 * Bottom bar for the video detail screen, with a course-purchase button and a VIP button.
 * setContextData must run before any click: it binds the hosting VideoDetailActivity that starts
 * the next screen, and it sets the purchase label with the price formatted by AmountUtils.
 * setContextVipData supplies the fields packed into the OrderBean that the purchase button sends
 * to OrderPayActivity.
 */
package com.daldador.rzf.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldador.baselibs.utils.AmountUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.OrderBean;
import com.daldador.rzf.ui.activity.MyVipActivity;
import com.daldador.rzf.ui.activity.OrderPayActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;

public class VideoBottomView extends LinearLayout implements View.OnClickListener {

    private TextView tv_ke_order;
    private TextView tv_ke_vip;
    /**
     * Empty until setContextData runs; the VIP button does nothing while either this or price is
     * empty.
     */
    private String packageId = "" ;
    private String price = "";

    /**
     * Filled by setContextVipData; if it never runs, the order is built from these empty strings.
     */
    private String simgurl = "";
    private String vipSprice = "";
    private String sname ="";
    private String sdesc ="";
    private String vippackageId = "";
    private VideoDetailActivity detailActivity;

    public VideoBottomView(Context context) {
        super(context);
        init(context);
    }

    public VideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * context must be a VideoDetailActivity, since any other type fails the cast.
     */
    public void setContextData(Context context,String packageId, String price){
        detailActivity = (VideoDetailActivity) context;
        this.packageId = packageId;
        this.price = price;
        tv_ke_order.setText("购买课程"+AmountUtils.twoDecFormatChangeF2Y(this.price)+"元");
    }

    public void setContextVipData(String simgurl,String vipSprice,String sname,String sdesc,String vippackageId){
        this.simgurl = simgurl;
        this.vipSprice = vipSprice;
        this.sname = sname;
        this.sdesc = sdesc;
        this.vippackageId = vippackageId;
    }

    private void init(Context context){
        // Inflating against this parent without attaching applies the layout root's params;
        // addView then attaches the view once.
        View viewChange = LayoutInflater.from(context).inflate(R.layout.view_voicebottom, this, false);
        tv_ke_order = (TextView) viewChange.findViewById(R.id.tv_ke_order);
        tv_ke_order.setOnClickListener(this);

        tv_ke_vip = (TextView) viewChange.findViewById(R.id.tv_ke_vip);
        tv_ke_vip.setOnClickListener(this);
        addView(viewChange);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_ke_order:
                    // Builds the order from the VIP fields, tagged with the COURSE type name, and
                    // passes it to the pay screen under the key "Order".
                    bundle.putParcelable("Order",new OrderBean(simgurl,vipSprice,sname,sdesc,vippackageId, OrderBean.TYPE.COURSE.name()));
                    detailActivity.startActivity(OrderPayActivity.class,bundle);
                break;
            case R.id.tv_ke_vip:
                // Opens the VIP screen only after setContextData has supplied a non-empty package
                // id and price.
                if (!packageId.equals("") && !price.equals("")){
                    detailActivity.startActivity(MyVipActivity.class);
                }
                break;
        }
    }

    /**
     * visible takes a View visibility constant and applies only to the purchase button.
     */
    public void setLeftVisible(int visible){
        tv_ke_order.setVisibility(visible);
    }

}
