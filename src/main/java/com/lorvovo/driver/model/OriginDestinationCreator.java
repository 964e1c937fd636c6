/*
 * Rebuilds OriginDestination from a Parcel through its package-private constructor, and allocates
 * arrays of it for OriginDestination.CREATOR.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OriginDestinationCreator implements Parcelable.Creator {

    public OriginDestinationCreator() {
    }

    public OriginDestination createFromParcel(Parcel parcel) {

        return new OriginDestination(parcel);
    }

    public OriginDestination[] newArray(int n) {

        return new OriginDestination[n];
    }

}
