/*
 * Formats dates with default-locale SimpleDateFormat patterns; formatDate12Hrs turns a timestamp
 * string into day-month-year with 12-hour time and AM/PM.
 */
package com.android.b2b.billguru.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatterUtils {

    /**
     * A null date formats the current time.
     */
    public static String formateDate(Date date, String pattern) {
        if (date == null) {
            date = new Date();
        }
        return getSimpleFormatter(pattern).format(date);
    }

    private static SimpleDateFormat getSimpleFormatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String formatDate12Hrs(String dateStr) {
        String formatedDate = "NA";
        // Null, empty and unparseable input all yield NA.
        if (TextUtils.isEmpty(dateStr)) {
            return formatedDate;
        }
        // The seconds must be followed by a dot and milliseconds, or parsing fails. Text after the
        // milliseconds is ignored, so a trailing zone marker is not applied and the time is read
        // in the device's zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateStr);
            formatedDate = formateDate(date, "dd-MM-yyyy hh:mm aa");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }
}
