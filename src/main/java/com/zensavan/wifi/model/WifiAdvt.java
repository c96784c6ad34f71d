/*
 * Keeps the Parcelable contract with no state: writeToParcel writes nothing and the parcel
 * constructor reads nothing, so both sides stay in step.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable with its creator; nothing in the app reads a field of it.
 */
public class WifiAdvt implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WifiAdvtCreator();

    WifiAdvt(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
