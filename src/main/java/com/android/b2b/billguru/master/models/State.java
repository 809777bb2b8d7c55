/*
 * Gson model of one state: the keys "Id", "StateName" and the nested "Citys" array fill its
 * fields, and each field has a getter and a setter. Callers get the state's cities directly from
 * the parsed object rather than from a separate list.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class State {
    @SerializedName("Id")
    @Expose
    String id;
    @SerializedName("StateName")
    @Expose
    String stateName;
    /**
     * The JSON key is spelled "Citys". If it is renamed here without the server changing, cities
     * stays null after parsing.
     */
    @SerializedName("Citys")
    @Expose
    List<City> cities;

    public State() {

    }

    public String getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
