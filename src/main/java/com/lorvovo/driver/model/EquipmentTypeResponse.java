/*
 * Wraps a list of TrailerType entries. The constructor starts the list empty, so getData gives an
 * empty list, not null, until setData replaces it.
 */
package com.lorvovo.driver.model;

import java.util.ArrayList;

public class EquipmentTypeResponse extends BaseResponse {

    private ArrayList<TrailerType> data;

    public EquipmentTypeResponse() {

        data = new ArrayList<TrailerType>();
    }

    public ArrayList<TrailerType> getData() {
        return data;
    }

    public void setData(ArrayList<TrailerType> data) {
        this.data = data;
    }

}
