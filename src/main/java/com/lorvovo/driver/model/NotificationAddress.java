/*
 * Holds a notification's pickup address, subject, time and date strings, and carries them across
 * Android Parcels as the nested data of CargoNotification. The Parcel constructor and
 * writeToParcel use the order date, address, subject, time, which differs from declaration order,
 * so both must be edited together. The getters use camel-case names over the snake_case fields.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationAddress implements Parcelable {

    private String pickup_address;
    private String subject;
    private String pickup_time;
    private String pickup_date;

    public NotificationAddress() {

    }

    /**
     * Reads in writeToParcel's order. Reading pickup_address first instead would shift each value
     * one slot and put the date into the address.
     */
    public NotificationAddress(Parcel parcel) {

        pickup_date = parcel.readString();
        pickup_address = parcel.readString();
        subject = parcel.readString();
        pickup_time = parcel.readString();

    }

    @Override
    public int describeContents() {

        return 0;
    }

    public String getPickupAddress() {
        return pickup_address;
    }

    public String getPickupDate() {
        return pickup_date;
    }

    public String getPickupTime() {
        return pickup_time;
    }

    public String getSubject() {
        return subject;
    }

    public void setPickupAddress(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public void setPickupDate(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public void setPickupTime(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(pickup_date);
        dest.writeString(pickup_address);
        dest.writeString(subject);
        dest.writeString(pickup_time);

    }

    public static final Parcelable.Creator<NotificationAddress> CREATOR = new NotificationAddressCreator();
}
