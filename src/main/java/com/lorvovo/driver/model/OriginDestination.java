/*
 * Pairs a contact with an AddressCargo for one end of a load, and parcels both as nested
 * Parcelables, contact first and then address.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OriginDestination implements Parcelable {

    private Contact contact;
    private AddressCargo address;

    public OriginDestination() {

    }

    OriginDestination(Parcel parcel) {

        // Each read uses its own class's loader and must follow writeToParcel's
        // contact-then-address order. Either value comes back null if null was written.
        contact = parcel.readParcelable(Contact.class.getClassLoader());
        address = parcel.readParcelable(AddressCargo.class.getClassLoader());
    }

    public int describeContents() {

        return 0;
    }

    public AddressCargo getAddress() {
        return address;
    }

    public Contact getContact() {
        return contact;
    }

    public void setAddress(AddressCargo address) {
        this.address = address;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void writeToParcel(Parcel parcel, int n) {

        parcel.writeParcelable(contact, n);
        parcel.writeParcelable(address, n);
    }

    public static final Creator CREATOR = new OriginDestinationCreator();
}
