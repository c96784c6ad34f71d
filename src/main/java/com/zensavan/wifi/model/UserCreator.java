/*
 * Parcelable.Creator for User: createFromParcel hands the Parcel to the User(Parcel) constructor,
 * and newArray makes a User array of the requested size.
 */
package com.zensavan.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new User(parcel);
  }

  public final Object[] newArray(int size)
  {
    return new User[size];
  }
}
