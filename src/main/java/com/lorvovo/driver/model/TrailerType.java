/*
 * A trailer type name with a list of option strings. The constructor starts options as an empty
 * ArrayList, so getOptions returns an empty list until setOptions replaces it, and it hands back
 * that same list.
 */
package com.lorvovo.driver.model;

import java.util.ArrayList;

public class TrailerType {

    private String trailer_type;
    private ArrayList<String> options;

    public TrailerType() {

        options = new ArrayList<>();
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getTrailerType() {
        return trailer_type;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setTrailerType(String trailer_type) {
        this.trailer_type = trailer_type;
    }

}
