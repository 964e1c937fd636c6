/*
 * Holds shipper, carrier and receiver strings and parcels them in that order. The fields are
 * declared after the parcel methods and are package-private, so other classes in this package can
 * reach them directly as well as through the accessors.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignatureDetail implements Parcelable {

    public SignatureDetail() {

    }

    /**
     * Reads shipper, carrier, receiver to mirror writeToParcel; changing one order without the
     * other swaps the names.
     */
    SignatureDetail(Parcel parcel) {

        shipper = parcel.readString();
        carrier = parcel.readString();
        receiver = parcel.readString();
    }

    public int describeContents() {

        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {

        parcel.writeString(shipper);
        parcel.writeString(carrier);
        parcel.writeString(receiver);
    }

    String shipper;
    String carrier;
    String receiver;

    public String getCarrier() {
        return carrier;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getShipper() {
        return shipper;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public static final Creator CREATOR = new SignatureDetailCreator();
}
