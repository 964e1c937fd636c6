/*
 * Rebuilds AddressCargo objects from a Parcel through its package-private Parcel constructor, and
 * allocates arrays of them for Android's Parcelable machinery.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressCargoCreator implements Parcelable.Creator {

    public AddressCargoCreator() {

    }

    public AddressCargo createFromParcel(Parcel parcel) {

        return new AddressCargo(parcel);
    }

    public AddressCargo[] newArray(int n) {

        return new AddressCargo[n];
    }

}
