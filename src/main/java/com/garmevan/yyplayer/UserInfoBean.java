/*
 * Holds the logged-in user's profile as six strings and flattens it to a Parcel for storage.
 * writeToParcel and the Parcel constructor must keep the same field order, because a parcel
 * carries no field names. CREATOR rebuilds an instance from stored bytes. The setters let a stored
 * copy be changed and written back.
 */
package com.garmevan.yyplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user, kept as one parcel in MMKV under MMKVKey.TOKEN. The fields are written and
 * read in the same order, since MMKVKey.changeUserInfo decodes, changes and re-encodes it whole.
 */
public class UserInfoBean implements Parcelable {
    /**
     * Any of these may be null; a Parcel writes and reads null strings as is.
     */
    private String memberId;
    private String name;
    private String sex;
    private String regTime;
    private String phone;
    // Read directly by MeFragment, so it stays public.
    public String imgUrl;

    /**
     * Used to build a new profile before the setters fill it.
     */
    public UserInfoBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or each field takes its neighbour's
     * value.
     */
    protected UserInfoBean(Parcel in) {
        memberId = in.readString();
        name = in.readString();
        sex = in.readString();
        regTime = in.readString();
        phone = in.readString();
        imgUrl = in.readString();
    }

    /**
     * Parcel-based readers look up this static field by name to rebuild instances.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * When adding a field, append it here and in the Parcel constructor at the same position, or
     * older stored parcels will be read out of line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(regTime);
        dest.writeString(phone);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
