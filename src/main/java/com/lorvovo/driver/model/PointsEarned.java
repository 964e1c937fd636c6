/*
 * One rewards entry: the date points were earned, the points as an int, and origin and destination
 * addresses as AddressCargo. It is not Parcelable, though AddressCargo is. The date stays a raw
 * string, and earned_points defaults to 0.
 */
package com.lorvovo.driver.model;

public class PointsEarned {

    private String date_earned;
    private AddressCargo destination;
    private int earned_points;
    private AddressCargo origin;

    public PointsEarned() {

    }

    public String getDateEarned() {
        return date_earned;
    }

    public AddressCargo getDestination() {
        return destination;
    }

    public int getEarnedPoints() {
        return earned_points;
    }

    public AddressCargo getOrigin() {
        return origin;
    }

    public void setDateEarned(String date_earned) {
        this.date_earned = date_earned;
    }

    public void setDestination(AddressCargo destination) {
        this.destination = destination;
    }

    public void setEarnedPoints(int earned_points) {
        this.earned_points = earned_points;
    }

    public void setOrigin(AddressCargo origin) {
        this.origin = origin;
    }

}
