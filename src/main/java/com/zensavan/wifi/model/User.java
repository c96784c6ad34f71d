/*
 * Passes a user between components as a Parcel of two strings, phone then name.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user kept in the local store, found by phone number.
 */
public class User implements Parcelable {
    public static final Parcelable.Creator CREATOR = new UserCreator();

    public String phone;
    public String name;

    public User() {
    }

    /**
     * Must read in writeToParcel's order, phone first; a null string written by Parcel.writeString
     * comes back as null.
     */
    User(Parcel parcel) {
        phone = parcel.readString();
        name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(name);
    }
}
