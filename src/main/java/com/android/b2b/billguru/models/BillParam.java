/*
 * Describes one input field that a bill form asks for, read from JSON (name, pattern, length
 * limits, field type, mandatory flag), and carries the user's typed value in inputText alongside
 * it.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillParam {

    @SerializedName("Name")
    @Expose
    String Name;

    @SerializedName("Pattern")
    @Expose
    String Pattern;

    /**
     * Boxed Boolean and Integer fields stay null when their key is absent, so callers must
     * null-check before unboxing them into primitives.
     */
    @SerializedName("Ismandatory")
    @Expose
    Boolean Ismandatory;

    @SerializedName("MaxLength")
    @Expose
    Integer MaxLength;

    @SerializedName("MinLenght")
    @Expose
    Integer MinLenght;

    @SerializedName("FieldType")
    @Expose
    String FieldType;

    public String getName() {
        return Name;
    }

    public Integer getMinLenght() {
        return MinLenght;
    }

    public Integer getMaxLength() {
        return MaxLength;
    }

    public String getFieldType() {
        return FieldType;
    }

    public Boolean getIsmandatory() {
        return Ismandatory;
    }

    public String getPattern() {
        return Pattern;
    }

    /**
     * Bound to no JSON key by annotation; filled through setInputText.
     */
    String inputText;

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
