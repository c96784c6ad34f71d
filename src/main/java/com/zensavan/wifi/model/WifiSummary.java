/*
 * Parcels a Wi-Fi use as its id and then its ssid, in that order on both sides.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi that is being used for a counted time: the service's countdown and its closing heartbeat name it.
 */
public class WifiSummary implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WifiSummaryCreator();

    public Integer wifiId;
    public String ssid;

    public WifiSummary() {
    }

    WifiSummary(Parcel parcel) {
        // writeValue and readValue carry a null Integer through as null, which writeInt and
        // readInt could not; the order must match writeToParcel.
        wifiId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        ssid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(wifiId);
        dest.writeString(ssid);
    }
}
