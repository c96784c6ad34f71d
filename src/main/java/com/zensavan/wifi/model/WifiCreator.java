/*
 * Parcelable.Creator for Wifi: createFromParcel hands the Parcel to the Wifi(Parcel) constructor,
 * and newArray makes a Wifi array of the requested size.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new Wifi(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new Wifi[size];
  }
}
