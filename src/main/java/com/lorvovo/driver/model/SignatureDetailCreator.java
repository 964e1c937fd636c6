/*
 * Rebuilds SignatureDetail from a Parcel and allocates arrays of it. Load reads its nested
 * signature details through SignatureDetail.CREATOR.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SignatureDetailCreator implements Parcelable.Creator {

    public SignatureDetailCreator() {

    }

    public SignatureDetail createFromParcel(Parcel parcel) {

        return new SignatureDetail(parcel);
    }

    public SignatureDetail[] newArray(int n) {

        return new SignatureDetail[n];
    }

}
