/*
 * Carries four contact strings through a Parcel. writeToParcel writes them, and ContactCreator,
 * found by Android as the CREATOR field, rebuilds the object through the package-private Parcel
 * constructor.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable contact of an origin or destination; any value may be null.
 */
public class Contact implements Parcelable {

    private String business_name;
    private String contact_name;
    private String contact_phone;
    private String contact_email;

    public Contact() {

    }

    /**
     * Reads in the order writeToParcel writes.
     */
    Contact(Parcel parcel) {

        // Parcel string reads give back null for a null written, so absent values round-trip as
        // null.
        business_name = parcel.readString();
        contact_name = parcel.readString();
        contact_phone = parcel.readString();
        contact_email = parcel.readString();
    }

    public int describeContents() {

        return 0;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getContact_email() {
        return contact_email;
    }

    /**
     * Order must stay in step with the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int n) {

        parcel.writeString(business_name);
        parcel.writeString(contact_name);
        parcel.writeString(contact_phone);
        parcel.writeString(contact_email);
    }

    /**
     * The field must keep the name CREATOR, since Android looks it up by that name to unparcel the
     * class.
     */
    public static final Creator CREATOR = new ContactCreator();
}
