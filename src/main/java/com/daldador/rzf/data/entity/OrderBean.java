/*
 * Carries an order between screens as a Parcelable. The constructor fills six strings,
 * writeToParcel writes them, and the Parcel constructor reads them back in the same order. The
 * type string stores a TYPE name rather than the enum itself.
 */
package com.daldador.rzf.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待支付的订单（体系或课程），以 Parcelable 放在 "Order" 中交给订单支付页面：
 * 封面、价格（分）、标题、介绍、购买用的套餐 id，以及类型（TYPE 的名称）。
 */
public class OrderBean implements Parcelable {

    /**
     * 订单类型，按 name() 保存在 type 中。
     */
    public enum TYPE {
        SYSTEM, COURSE
    }

    private String cover;
    private String price;
    private String title;
    private String content;
    private String packageId;
    /**
     * Holds a TYPE.name() value, so compare it with TYPE.SYSTEM.name() or use TYPE.valueOf; a null
     * or unknown string makes valueOf throw.
     */
    private String type;

    public OrderBean(String cover, String price, String title, String content, String packageId, String type) {
        this.cover = cover;
        this.price = price;
        this.title = title;
        this.content = content;
        this.packageId = packageId;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side swaps fields
     * silently.
     */
    protected OrderBean(Parcel in) {
        cover = in.readString();
        price = in.readString();
        title = in.readString();
        content = in.readString();
        packageId = in.readString();
        type = in.readString();
    }

    /**
     * Used by the platform to rebuild an OrderBean from an intent extra or a bundle.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(price);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(packageId);
        dest.writeString(type);
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getType() {
        return type;
    }
}
