/*
 * A plain holder describing the goods in a load: units, packaging type, weight, description, three
 * dimensions and pallets, each a string with a getter and setter. No field is parsed, defaulted or
 * validated, so every field starts null. Numeric-looking values such as length or weight arrive
 * and leave as text. Unlike Load, this class is not Parcelable.
 */
package com.lorvovo.driver.model;

public class LoadDetail {

    private String units;
    private String packaging_type;
    private String weight;
    private String goods_description;

    /**
     * Length, width and height carry no unit here; whatever unit the sender used stays inside the
     * string.
     */
    private String length;
    private String width;
    private String height;

    private String pallets;

    public LoadDetail() {

    }

    public String getGoods_description() {
        return goods_description;
    }

    public String getHeight() {
        return height;
    }

    public String getLength() {
        return length;
    }

    public String getPackaging_type() {
        return packaging_type;
    }

    public String getPallets() {
        return pallets;
    }

    public String getUnits() {
        return units;
    }

    public String getWeight() {
        return weight;
    }

    public String getWidth() {
        return width;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPackaging_type(String packaging_type) {
        this.packaging_type = packaging_type;
    }

    public void setPallets(String pallets) {
        this.pallets = pallets;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
