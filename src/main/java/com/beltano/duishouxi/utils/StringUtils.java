package com.beltano.duishouxi.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into 刚刚 / N分钟前 / N小时前 on the same day, 昨天 / 前天 / N天前 up to
     * ten days back, and the date "yyyy-MM-dd" before that. Input that does not parse is returned as
     * it is.
     */
    public static String friendly_time(String dateTime) {
        if (isEmpty(dateTime)) {
            return dateTime;
        }
        Date date;
        try {
            date = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(dateTime);
        } catch (ParseException e) {
            return dateTime;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        long diff = now.getTimeInMillis() - then.getTimeInMillis();
        if (diff < 0) {
            diff = 0;
        }
        int days = daysBetween(then, now);
        if (days == 0) {
            long minutes = diff / Helper.MINUTE;
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            return (minutes / 60) + "小时前";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days > 2 && days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Calendar days from the day of "from" to the day of "to"; negative when "from" is later.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }
}
