/*
 * A typed Parcelable.Creator that rebuilds CargoNotification through its Parcel constructor and
 * allocates arrays of it; CargoNotification.CREATOR points here.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CargoNotificationCreator implements Parcelable.Creator<CargoNotification> {

    public CargoNotificationCreator() {

    }

    @Override
    public CargoNotification createFromParcel(Parcel parcel) {

        return new CargoNotification(parcel);
    }

    @Override
    public CargoNotification[] newArray(int n) {

        return new CargoNotification[n];
    }
}
