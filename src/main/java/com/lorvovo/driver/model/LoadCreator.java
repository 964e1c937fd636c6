/*
 * Rebuilds Load objects from a Parcel through Load's package-private constructor, and allocates
 * Load arrays for Load.CREATOR.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LoadCreator implements Parcelable.Creator {

    public LoadCreator() {

    }

    public Load createFromParcel(Parcel parcel) {

        return new Load(parcel);
    }

    public Load[] newArray(int n) {

        return new Load[n];
    }

}
