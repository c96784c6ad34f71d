/*
 * Moves a scanned network between screens as a Parcel holding ssid then bssid.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi network around, by its name and access point; handed to the share screen as the "wifi" extra.
 */
public class Wifi implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WifiCreator();

    public String ssid;
    public String bssid;

    public Wifi() {
    }

    /**
     * Reads ssid before bssid, matching writeToParcel; either may be null, which Parcel's string
     * methods carry through.
     */
    Wifi(Parcel parcel) {
        ssid = parcel.readString();
        bssid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
    }
}
