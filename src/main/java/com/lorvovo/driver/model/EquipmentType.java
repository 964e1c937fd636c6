/*
 * A plain holder for a trailer type string and its array of option strings, with no defaults: both
 * stay null until set.
 */
package com.lorvovo.driver.model;

public class EquipmentType {

    private String trailer_type;
    private String options[];

    public EquipmentType() {

    }

    public String[] getOptions() {
        return options;
    }

    public String getTrailer_type() {
        return trailer_type;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setTrailer_type(String trailer_type) {
        this.trailer_type = trailer_type;
    }

}
