package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A share period: from startTime to endTime ("HH:mm") on weekDays ("1,2,3,4,5"; 1 is Monday, 7 Sunday).
 */
public class SharePlan implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SharePlanCreator();

    public String startTime;
    public String endTime;
    public String weekDays;

    public SharePlan() {
    }

    public SharePlan(Parcel parcel) {
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.weekDays = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(weekDays);
    }
}
