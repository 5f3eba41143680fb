package com.app.techwin.take3app.utilities;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The date that many days after the given one, at the same time of day.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }
}
