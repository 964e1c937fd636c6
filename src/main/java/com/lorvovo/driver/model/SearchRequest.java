/*
 * Holds a load search that travels between screens as a Parcelable. The screens fill it through
 * the setters, and only origin and destination can be read back through getters. The Parcel
 * constructor, reached through SearchRequestCreator, reads back exactly what writeToParcel wrote,
 * field by field in the same order.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Load search built up over the search screens: truck, origin, destination, pickup date and time
 * range, and the page (limit, offset). getPayload sends it as JSON under the field names below.
 */
public class SearchRequest extends BaseRequest implements Parcelable {

    /**
     * Through a parcel, only the trailer type and options of the truck survive.
     */
    private EquipmentType truck;
    private OriginDestination origin;
    private OriginDestination destination;
    private String pickup_date;
    private String pickup_time_from;
    private String pickup_time_to;
    /**
     * Page size and start, kept as text like the date and times.
     */
    private String limit;
    private String offset;

    public SearchRequest() {

    }

    /**
     * Reads in the order writeToParcel writes. EquipmentType is not Parcelable, so the truck is
     * written as its trailer type and options, and it must be set before the request is written.
     */
    SearchRequest(Parcel parcel) {

        // A new EquipmentType is always built, so a request read from a parcel never has a null
        // truck, even when the options come back null.
        truck = new EquipmentType();
        truck.setTrailer_type(parcel.readString());
        truck.setOptions(parcel.createStringArray());
        // readParcelable needs a class loader to find OriginDestination's CREATOR. A null origin
        // that was written comes back null.
        origin = parcel.readParcelable(OriginDestination.class.getClassLoader());
        destination = parcel.readParcelable(OriginDestination.class.getClassLoader());
        pickup_date = parcel.readString();
        pickup_time_from = parcel.readString();
        pickup_time_to = parcel.readString();
        limit = parcel.readString();
        offset = parcel.readString();
    }

    public int describeContents() {

        return 0;
    }

    public OriginDestination getOrigin() {
        return origin;
    }

    public OriginDestination getDestination() {
        return destination;
    }

    public void setTruck(EquipmentType truck) {
        this.truck = truck;
    }

    public void setOrigin(OriginDestination origin) {
        this.origin = origin;
    }

    public void setDestination(OriginDestination destination) {
        this.destination = destination;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public void setPickup_time_from(String pickup_time_from) {
        this.pickup_time_from = pickup_time_from;
    }

    public void setPickup_time_to(String pickup_time_to) {
        this.pickup_time_to = pickup_time_to;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Order must stay in step with the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int n) {

        // A null truck throws NullPointerException here, before anything is written.
        parcel.writeString(truck.getTrailer_type());
        parcel.writeStringArray(truck.getOptions());
        // n is passed on as the parcel flags for the nested origin and destination.
        parcel.writeParcelable(origin, n);
        parcel.writeParcelable(destination, n);
        parcel.writeString(pickup_date);
        parcel.writeString(pickup_time_from);
        parcel.writeString(pickup_time_to);
        parcel.writeString(limit);
        parcel.writeString(offset);
    }

    public static final Creator CREATOR = new SearchRequestCreator();
}
