/*
 * Parcelable.Creator for WifiDetail: createFromParcel passes the Parcel to the WifiDetail(Parcel)
 * constructor, and newArray returns a WifiDetail array of the given size.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiDetailCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new WifiDetail(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new WifiDetail[size];
  }
}
