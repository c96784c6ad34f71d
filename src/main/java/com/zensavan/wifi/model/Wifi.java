package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi access point as the screens pass it on: its name (ssid) and its MAC (bssid).
 */
public class Wifi implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WifiCreator();

    public String ssid;
    public String bssid;

    public Wifi() {
    }

    public Wifi(Parcel parcel) {
        this.ssid = parcel.readString();
        this.bssid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ssid);
        parcel.writeString(bssid);
    }
}
