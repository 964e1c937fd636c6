/*
 * Calls Contact's package-private Parcel constructor, which is why it sits in the same package.
 * newArray only allocates, leaving every slot null.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel uses this to rebuild Contact and to size typed arrays.
 */
final class ContactCreator implements Parcelable.Creator {

    public ContactCreator() {

    }

    public Contact createFromParcel(Parcel parcel) {

        return new Contact(parcel);
    }

    public Contact[] newArray(int n) {

        return new Contact[n];
    }

}
