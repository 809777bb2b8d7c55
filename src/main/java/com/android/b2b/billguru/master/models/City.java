/*
 * Gson model of a city's id and name; CityDropDownDialog shows and searches by getCityName.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city inside a State ("Citys").
 */
public class City {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("CityName")
    @Expose
    String cityName;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
