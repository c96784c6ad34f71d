/*
 * Parcelable.Creator for MyWifiDetail that hands the Parcel to the MyWifiDetail(Parcel)
 * constructor and sizes MyWifiDetail arrays; the raw Creator type makes both return Object.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MyWifiDetailCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new MyWifiDetail(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new MyWifiDetail[size];
  }
}
