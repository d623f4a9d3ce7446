package com.zenbefen.android.factory.bean;

/**
 * A city of the area list with its logo.
 */
public class LocationCityBean {
    private String city;
    /**
     * The logo picture, under the server's key name.
     */
    private String indexpic;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
