/*
 * Rebuilds SearchRequest through its package-private Parcel constructor, so it must stay in this
 * package. newArray returns an array of nulls.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel uses this to rebuild SearchRequest and to size typed arrays.
 */
final class SearchRequestCreator implements Parcelable.Creator {

    public SearchRequestCreator() {

    }

    public SearchRequest createFromParcel(Parcel parcel) {

        return new SearchRequest(parcel);
    }

    public SearchRequest[] newArray(int n) {

        return new SearchRequest[n];
    }

}
