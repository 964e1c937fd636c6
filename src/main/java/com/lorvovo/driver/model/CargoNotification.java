/*
 * Carries a notification's bid id, accept value and load id, plus nested pickup details, through
 * Android Parcels. The three strings are written and read first, in the same order, and the
 * NotificationAddress comes last. Because Parcel values are positional, writeToParcel and the
 * Parcel constructor must always change together.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoNotification implements Parcelable {

    String bid_id;
    String accept;
    String load_id;
    NotificationAddress data;

    public CargoNotification() {

    }

    public CargoNotification(Parcel parcel) {

        bid_id = parcel.readString();
        accept = parcel.readString();
        load_id = parcel.readString();
        // Uses NotificationAddress's class loader so the nested object's class can be found. A
        // null written by writeParcelable reads back as null.
        data = parcel.readParcelable(NotificationAddress.class.getClassLoader());
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public String getAccept() {
        return accept;
    }

    public String getBid_id() {
        return bid_id;
    }

    public NotificationAddress getData() {
        return data;
    }

    public String getLoad_id() {
        return load_id;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public void setData(NotificationAddress data) {
        this.data = data;
    }

    public void setLoad_id(String load_id) {
        this.load_id = load_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(bid_id);
        dest.writeString(accept);
        dest.writeString(load_id);
        dest.writeParcelable(data, flags);
    }

    public static final Parcelable.Creator<CargoNotification> CREATOR = new CargoNotificationCreator();

}
