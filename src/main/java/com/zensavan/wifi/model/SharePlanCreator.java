/*
 * Parcelable.Creator for SharePlan: createFromParcel passes the Parcel to the SharePlan(Parcel)
 * constructor, and newArray returns a SharePlan array of the given size.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SharePlanCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new SharePlan(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new SharePlan[size];
  }
}
