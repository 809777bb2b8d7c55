/*
 * Gson maps one plan's name, its description and a nested "rs" object that holds one price string
 * per period label. A missing "rs" makes getMonthRs return null, and any period absent from that
 * object makes its own getter return null.
 */
package com.android.b2b.billguru.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DTH plan with its price per period (all strings).
 */
public class DthPlanModel {
    @SerializedName("plan_name")
    @Expose
    String planName;

    @SerializedName("desc")
    @Expose
    String description;

    @SerializedName("rs")
    @Expose
    MonthRs monthRs;

    public String getPlanName() {
        return planName;
    }

    public String getDescription() {
        return description;
    }

    public MonthRs getMonthRs() {
        return monthRs;
    }

    public static class MonthRs {
        /**
         * These keys contain spaces and upper case and must match the reply text exactly; "1 YEAR"
         * fills planTweleveMonth.
         */
        @SerializedName("1 MONTHS")
        @Expose
        String planOneMonth;

        @SerializedName("3 MONTHS")
        @Expose
        String planThreeMonth;

        @SerializedName("6 MONTHS")
        @Expose
        String planSixMonth;

        /**
         * Prices stay raw strings, so convert them before comparing; as text, "99" sorts after
         * "100".
         */
        @SerializedName("1 YEAR")
        @Expose
        String planTweleveMonth;

        public String getPlanOneMonth() {
            return planOneMonth;
        }

        public String getPlanThreeMonth() {
            return planThreeMonth;
        }

        public String getPlanSixMonth() {
            return planSixMonth;
        }

        public String getPlanTweleveMonth() {
            return planTweleveMonth;
        }
    }
}
