/*
 * Gson model for one scheme choice: the JSON keys "Value" and "Text" fill the two fields, which
 * are read only through getters.
 */
package com.android.b2b.billguru.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeEntity {
    @SerializedName("Value")
    @Expose
    String value;
    @SerializedName("Text")
    @Expose
    String text;

    public SchemeEntity() {

    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
