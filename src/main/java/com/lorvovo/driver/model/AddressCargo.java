/*
 * Holds one postal address plus its coordinates, all as strings, and moves it across Android
 * Parcels. The Parcel constructor and writeToParcel use the order zip, state, address1, address2,
 * lng, lat, city, which is not the declaration order. getCityState, getShortAddress and toString
 * share one scheme: append each trimmed non-blank part plus ", ", cut the last two characters, and
 * return null when nothing was appended.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressCargo implements Parcelable {

    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String lng;
    private String lat;

    public AddressCargo() {

    }

    /**
     * Must read in writeToParcel's order, because Parcel values carry no names; swapping two reads
     * would put, say, the state into zip.
     */
    AddressCargo(Parcel parcel) {

        zip = parcel.readString();
        state = parcel.readString();
        address1 = parcel.readString();
        address2 = parcel.readString();
        lng = parcel.readString();
        lat = parcel.readString();
        city = parcel.readString();

    }

    public int describeContents() {

        return 0;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    /**
     * City " Austin " and state "TX" build "Austin, TX, " and return "Austin, TX". A blank city is
     * skipped, and with neither part present the result is null rather than an empty string.
     */
    public String getCityState() {
        final StringBuilder stringBuilder = new StringBuilder();

        if (city != null && !city.trim().isEmpty()) {
            stringBuilder.append(city.trim() + ", ");
        }

        if (state != null && !state.trim().isEmpty()) {
            stringBuilder.append(state.trim() + ", ");
        }

        // Every appended part ends with ", ", so non-empty text always has at least two characters
        // and the middle branch strips the trailing separator.
        return stringBuilder.toString().isEmpty() ? null
                : stringBuilder.length() >= 2 ? stringBuilder.substring(0, stringBuilder.length() - 2)
                : stringBuilder.toString();
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Adds zip after the city and state used by getCityState; city "Reno", a blank state and zip
     * "89501" give "Reno, 89501".
     */
    public String getShortAddress() {
        final StringBuilder stringBuilder = new StringBuilder();

        if (city != null && !city.trim().isEmpty()) {
            stringBuilder.append(city.trim() + ", ");
        }

        if (state != null && !state.trim().isEmpty()) {
            stringBuilder.append(state.trim() + ", ");
        }

        if (zip != null && !zip.trim().isEmpty()) {
            stringBuilder.append(zip.trim() + ", ");
        }

        return stringBuilder.toString().isEmpty() ? null
                : stringBuilder.length() >= 2 ? stringBuilder.substring(0, stringBuilder.length() - 2)
                : stringBuilder.toString();
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Joins both street lines, city, state and zip, but not the coordinates; "12 Main St", a null
     * address2 and city "Reno" give "12 Main St, Reno".
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();

        if (address1 != null && !address1.trim().isEmpty()) {
            stringBuilder.append(address1.trim() + ", ");
        }

        if (address2 != null && !address2.trim().isEmpty()) {
            stringBuilder.append(address2.trim() + ", ");
        }

        if (city != null && !city.trim().isEmpty()) {
            stringBuilder.append(city.trim() + ", ");
        }

        if (state != null && !state.trim().isEmpty()) {
            stringBuilder.append(state.trim() + ", ");
        }

        if (zip != null && !zip.trim().isEmpty()) {
            stringBuilder.append(zip.trim() + ", ");
        }

        return stringBuilder.toString().isEmpty() ? null
                : stringBuilder.length() >= 2 ? stringBuilder.substring(0, stringBuilder.length() - 2)
                        : stringBuilder.toString();
    }

    /**
     * A new field must be added here and in the Parcel constructor at the same position.
     */
    public void writeToParcel(Parcel parcel, int n) {

        parcel.writeString(zip);
        parcel.writeString(state);
        parcel.writeString(address1);
        parcel.writeString(address2);
        parcel.writeString(lng);
        parcel.writeString(lat);
        parcel.writeString(city);

    }

    /**
     * Android finds this public static field by name to rebuild instances, and AddressCargoCreator
     * does the work.
     */
    public static final Creator CREATOR = new AddressCargoCreator();
}
