/*
 * Summarizes rewards: available and total points as ints, plus a list of PointsEarned entries. The
 * constructor starts the list empty, so getPointsEarned returns an empty list until
 * setPointsEarned replaces it. The getter hands back the stored list itself, so a caller that adds
 * to it changes this object.
 */
package com.lorvovo.driver.model;

import java.util.ArrayList;
import java.util.List;

public class RewardsData {

    private int available_points;
    private List<PointsEarned> points_earned;
    private int total_points;

    public RewardsData() {

        points_earned = new ArrayList<PointsEarned>();
    }

    public int getAvailablePoints() {
        return available_points;
    }

    public List<PointsEarned> getPointsEarned() {
        return points_earned;
    }

    public int getTotalPoints() {
        return total_points;
    }

    public void setAvailablePoints(int available_points) {
        this.available_points = available_points;
    }

    public void setPointsEarned(List<PointsEarned> points_earned) {
        this.points_earned = points_earned;
    }

    public void setTotalPoints(int total_points) {
        this.total_points = total_points;
    }

}
