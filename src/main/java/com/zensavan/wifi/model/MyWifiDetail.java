package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One Wi-Fi that the user shares: its name, state (1 on, 2 off), share type (1 all day, 2 by plan), plans and use.
 */
public class MyWifiDetail implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MyWifiDetailCreator();

    public int wifiId;
    public String ssid;
    public String bssid;
    public String name;
    public int shareType;
    public int state;
    public int enabled;
    public int connectCount;
    public List<SharePlan> plans;
    public List sharePlans;

    public MyWifiDetail() {
    }

    MyWifiDetail(Parcel parcel) {
        wifiId = parcel.readInt();
        ssid = parcel.readString();
        bssid = parcel.readString();
        name = parcel.readString();
        shareType = parcel.readInt();
        state = parcel.readInt();
        enabled = parcel.readInt();
        connectCount = parcel.readInt();
        plans = parcel.createTypedArrayList(SharePlan.CREATOR);
        sharePlans = plans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wifiId);
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(name);
        dest.writeInt(shareType);
        dest.writeInt(state);
        dest.writeInt(enabled);
        dest.writeInt(connectCount);
        dest.writeTypedList(plans != null ? plans : new ArrayList<SharePlan>());
    }
}
