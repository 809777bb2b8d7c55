/*
 * Gson fills the four product fields from their exact keys; all stay strings, so the price must be
 * parsed before any arithmetic.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product; MainImage is a path on the image host.
 */
public class ProductModel {
    @SerializedName("Id")
    @Expose
    String id;

    @SerializedName("Name")
    @Expose
    String name;

    @SerializedName("Price")
    @Expose
    String price;

    @SerializedName("MainImage")
    @Expose
    String mainImage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * A missing key leaves this and every other getter returning null.
     */
    public String getMainImage() {
        return mainImage;
    }
}
