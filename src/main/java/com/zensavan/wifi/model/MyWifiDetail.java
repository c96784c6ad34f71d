package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's shared Wi-Fi: state 1 visible / 2 hidden, enabled 1 while shared, shareType 1
 * whole day / 2 the periods in plans, connectCount the users on it now.
 */
public class MyWifiDetail implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MyWifiDetailCreator();

    public int wifiId;
    public String ssid;
    public String bssid;
    public String name;
    public int state;
    public int enabled;
    public int shareType;
    public int connectCount;
    public List<SharePlan> plans;

    public MyWifiDetail() {
    }

    public MyWifiDetail(Parcel parcel) {
        this.wifiId = parcel.readInt();
        this.ssid = parcel.readString();
        this.bssid = parcel.readString();
        this.name = parcel.readString();
        this.state = parcel.readInt();
        this.enabled = parcel.readInt();
        this.shareType = parcel.readInt();
        this.connectCount = parcel.readInt();
        this.plans = new ArrayList<SharePlan>();
        parcel.readTypedList(this.plans, SharePlan.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(wifiId);
        parcel.writeString(ssid);
        parcel.writeString(bssid);
        parcel.writeString(name);
        parcel.writeInt(state);
        parcel.writeInt(enabled);
        parcel.writeInt(shareType);
        parcel.writeInt(connectCount);
        parcel.writeTypedList(plans);
    }
}
