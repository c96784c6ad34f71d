/*
 * Parcelable.Creator for ImageDetail: createFromParcel passes the Parcel to the
 * ImageDetail(Parcel) constructor, and newArray returns an ImageDetail array of the requested
 * size.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageDetailCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new ImageDetail(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new ImageDetail[size];
  }
}
