/*
 * Parcelable.Creator for WifiAdvt: createFromParcel passes the Parcel to the WifiAdvt(Parcel)
 * constructor, and newArray returns a WifiAdvt array of the given size.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiAdvtCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new WifiAdvt(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new WifiAdvt[size];
  }
}
