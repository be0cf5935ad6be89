package com.le.xuanyuantong.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class DateTool {

    private DateTool() {
    }

    /**
     * Reformats a compact time "yyyyMMddHHmmss" (as a card record carries it, e.g.
     * "20190305143000") into the given pattern, e.g. "yyyy.MM.dd HH:mm" gives "2019.03.05 14:30".
     * Text that does not parse is returned unchanged.
     */
    public static String getStringDate(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            in.setLenient(false);
            Date d = in.parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
