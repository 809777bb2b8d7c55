/*
 * Gson reads the reply into a Data wrapper around the "Plan" list; callers go through getData and
 * then getDthPlanModels, and either step may return null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Status fields come from BaseReponse. The plans sit under "Data", "Plan".
 */
public class DthPlanReponse extends BaseReponse {
    @SerializedName("Data")
    @Expose
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Plan")
        @Expose
        List<DthPlanModel> dthPlanModels;

        public List<DthPlanModel> getDthPlanModels() {
            return dthPlanModels;
        }
    }
}
