package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a WifiSummary from a parcel and sizes typed arrays.
 */
final class WifiSummaryCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new WifiSummary(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new WifiSummary[size];
  }
}
