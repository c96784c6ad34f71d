/*
 * Travels as a Parcel between components and, inside ModifyWifiRequest.sharePlans, to the server
 * as JSON with these field names.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sharing period of a shared Wi-Fi: "HH:mm" start and end, and the week days ("1,2,3,4,5", 1 = Monday).
 */
public class SharePlan implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SharePlanCreator();

    public String startTime;
    public String endTime;
    public String weekDays;

    public SharePlan() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one side alone
     * would mix up the fields.
     */
    SharePlan(Parcel parcel) {
        startTime = parcel.readString();
        endTime = parcel.readString();
        weekDays = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(weekDays);
    }
}
