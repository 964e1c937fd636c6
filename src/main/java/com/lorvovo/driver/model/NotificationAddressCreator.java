/*
 * A typed creator that Android calls through NotificationAddress.CREATOR to rebuild instances from
 * a Parcel and to allocate arrays of a requested length.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationAddressCreator implements Parcelable.Creator<NotificationAddress> {

    public NotificationAddressCreator() {

    }

    @Override
    public NotificationAddress createFromParcel(Parcel parcel) {

        return new NotificationAddress(parcel);
    }

    @Override
    public NotificationAddress[] newArray(int n) {

        return new NotificationAddress[n];
    }

}
