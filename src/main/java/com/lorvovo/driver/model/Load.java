/*
 * Models one freight load and moves it across Android Parcels. Pickup and delivery times, weight,
 * price, status and ids are strings, and origin, destination and signature details are nested
 * objects. The Parcel constructor and writeToParcel handle fifteen strings in one fixed order,
 * then origin, destination and signature_details. isBOL derives a flag from load_status. A
 * separate group of map fields holds a path and map URLs, and getPathParams turns blank input into
 * null.
 */
package com.lorvovo.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvarel.utils.StringUtils;

public class Load implements Parcelable {

    /**
     * Dates, times and quantities are all kept as raw strings. Nothing here parses them, so their
     * format is whatever the source supplied.
     */
    private String pickup_date;
    private String pickup_time;
    private String pickup_time_to;
    private String pickup_time_from;
    private String total_units;
    private String bol_id;
    private String total_weight;
    private String mileage;
    private String id;
    private String load_status;
    private String price;
    private String freight_description;
    private String special_instruction;

    /**
     * Origin and destination share the OriginDestination type, and each pairs a contact with an
     * AddressCargo.
     */
    private OriginDestination origin;
    private OriginDestination destination;

    private String approx_delivery_date;
    private String delivery_time;

    private double dist_pref_dest;
    private double dist_pref_origin;

    private SignatureDetail signature_details;

    /**
     * Leaves every object field null and both doubles at 0.0; setters fill the object afterward.
     */
    public Load() {

    }

    /**
     * Reads the fifteen strings, then the three nested objects, in the same sequence writeToParcel
     * writes them. Parcel data is positional, so adding a field to one method but not the other
     * shifts every later value; for example, price would land in freight_description.
     */
    Load(Parcel parcel) {

        pickup_date = parcel.readString();
        pickup_time = parcel.readString();
        pickup_time_to = parcel.readString();
        pickup_time_from = parcel.readString();
        total_units = parcel.readString();
        bol_id = parcel.readString();
        total_weight = parcel.readString();
        mileage = parcel.readString();
        id = parcel.readString();
        load_status = parcel.readString();
        price = parcel.readString();
        freight_description = parcel.readString();
        special_instruction = parcel.readString();
        approx_delivery_date = parcel.readString();
        delivery_time = parcel.readString();

        // Each nested read passes the loader of the expected class so Android can instantiate the
        // class named in the stream. An origin written as null comes back as null.
        origin = parcel.readParcelable(OriginDestination.class.getClassLoader());
        destination = parcel.readParcelable(OriginDestination.class.getClassLoader());
        signature_details = parcel.readParcelable(SignatureDetail.class.getClassLoader());
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents() {

        return 0;
    }

    public String getApprox_delivery_date() {
        return approx_delivery_date;
    }

    public String getBol_id() {
        return bol_id;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public OriginDestination getDestination() {
        return destination;
    }

    public String getFreight_description() {
        return freight_description;
    }

    public String getId() {
        return id;
    }

    public String getLoad_status() {
        return load_status;
    }

    public String getMileage() {
        return mileage;
    }

    public OriginDestination getOrigin() {
        return origin;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public String getPickup_time_from() {
        return pickup_time_from;
    }

    public String getPickup_time_to() {
        return pickup_time_to;
    }

    public String getPrice() {
        return price;
    }

    public SignatureDetail getSignature_details() {
        return signature_details;
    }

    public String getSpecial_instruction() {
        return special_instruction;
    }

    public String getTotal_units() {
        return total_units;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    /**
     * "delivered" in any letter case gives false. The StringUtils.isNullOrEmpty check runs first, so equalsIgnoreCase is
     * reached only when it returns false.
     */
    public boolean isBOL() {

        return !StringUtils.isNullOrEmpty(getLoad_status()) && !getLoad_status().equalsIgnoreCase("delivered");
    }

    public void setApprox_delivery_date(String approx_delivery_date) {
        this.approx_delivery_date = approx_delivery_date;
    }

    public void setBol_id(String bol_id) {
        this.bol_id = bol_id;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDestination(OriginDestination destination) {
        this.destination = destination;
    }

    public void setFreight_description(String freight_description) {
        this.freight_description = freight_description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoad_status(String load_status) {
        this.load_status = load_status;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setOrigin(OriginDestination origin) {
        this.origin = origin;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public void setPickup_time_from(String pickup_time_from) {
        this.pickup_time_from = pickup_time_from;
    }

    public void setPickup_time_to(String pickup_time_to) {
        this.pickup_time_to = pickup_time_to;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSignature_details(SignatureDetail signature_details) {
        this.signature_details = signature_details;
    }

    public void setSpecial_instruction(String special_instruction) {
        this.special_instruction = special_instruction;
    }

    public void setTotal_units(String total_units) {
        this.total_units = total_units;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    /**
     * Strings go first and nested objects last, matching the Parcel constructor. The flags
     * argument is forwarded to each nested writeParcelable, so nested objects are written with the
     * same flags.
     */
    public void writeToParcel(Parcel parcel, int n) {

        parcel.writeString(pickup_date);
        parcel.writeString(pickup_time);
        parcel.writeString(pickup_time_to);
        parcel.writeString(pickup_time_from);
        parcel.writeString(total_units);
        parcel.writeString(bol_id);
        parcel.writeString(total_weight);
        parcel.writeString(mileage);
        parcel.writeString(id);
        parcel.writeString(load_status);
        parcel.writeString(price);
        parcel.writeString(freight_description);
        parcel.writeString(special_instruction);
        parcel.writeString(approx_delivery_date);
        parcel.writeString(delivery_time);

        parcel.writeParcelable(origin, n);
        parcel.writeParcelable(destination, n);
        parcel.writeParcelable(signature_details, n);
    }

    // == MAP
    private String pathParams;
    private String sourceMapURL;
    private String destinationMaptileURL;
    private String fullMapURL;

    /**
     * Null, empty and whitespace-only values are treated alike: "   " returns null, while " a/b "
     * is returned untrimmed. Callers therefore need only a null check before using the result.
     */
    public String getPathParams() {
        return pathParams != null && !pathParams.trim().isEmpty() ? pathParams : null;
    }

    public String getSourceMapURL() {
        return sourceMapURL;
    }

    public String getDestinationMaptileURL() {
        return destinationMaptileURL;
    }

    public void setPathParams(String pathParams) {
        this.pathParams = pathParams;
    }

    public void setSourceMapURL(String sourceMapURL) {
        this.sourceMapURL = sourceMapURL;
    }

    public void setDestinationMaptileURL(String destinationMaptileURL) {
        this.destinationMaptileURL = destinationMaptileURL;
    }

    public String getFullMapURL() {
        return fullMapURL;
    }

    public void setFullMapURL(String fullMapURL) {
        this.fullMapURL = fullMapURL;
    }

    /**
     * Android finds this public static field by name when unparceling a Load, including a Load
     * nested in another parcel; LoadCreator does the work.
     */
    public static final Creator CREATOR = new LoadCreator();
}
