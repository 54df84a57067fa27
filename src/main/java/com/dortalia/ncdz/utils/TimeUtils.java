/*
 * Formats and compares dates with SimpleDateFormat and Calendar in the device's default time zone
 * and locale. It produces compact yyyyMMdd keys, Chinese year-month-day and weekday labels,
 * shortened news timestamps, and a test for the last seven days. saveExitTime and
 * isTodayFirstLogin share the "exit_time" preference, which is written and compared in the same
 * yyyyMMdd form.
 */
package com.dortalia.ncdz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
public static String getStringDate() {
    Date currentTime = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    String dateString = formatter.format(currentTime);
    return dateString;
}

public static String getCurrentDate() {
    Date date = new Date();
    Calendar ca = Calendar.getInstance();
    ca.setTime(date);

    int year = ca.get(Calendar.YEAR); //获取年份
    // Calendar.MONTH is zero-based, hence month + 1 in the returned text.
    int month = ca.get(Calendar.MONTH); //获取月份
    int day = ca.get(Calendar.DATE); //获取日

    return year + "年" + (month + 1) + "月" + day + "日";
}

public static String getCurrentWeek() {
    Date date = new Date();
    String s = "";
    Calendar ca = Calendar.getInstance();
    ca.setTime(date);
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each value matches one branch, so
    // exactly one label is appended.
    int d = ca.get(Calendar.DAY_OF_WEEK);
    if (d == 1) {
        s = s + "星期日";
    }
    if (d == 2) {
        s = s + "星期一";
    }
    if (d == 3) {
        s = s + "星期二";
    }
    if (d == 4) {
        s = s + "星期三";
    }
    if (d == 5) {
        s = s + "星期四";
    }
    if (d == 6) {
        s = s + "星期五";
    }
    if (d == 7) {
        s = s + "星期六";
    }
    return s;
}

public static String getStringDateShort(Date currentTime) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    String dateString = formatter.format(currentTime);
    return dateString;
}

public static String getStringDate(Date currentTime) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String dateString = formatter.format(currentTime);
    return dateString;
}

/**
 * Parses a yyyyMMdd string. On a parse failure, the trace is printed and null is returned.
 */
public static String getYearDate(String time) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    Calendar ca = Calendar.getInstance();
    try {
        ca.setTime(formatter.parse(time));
        int year = ca.get(Calendar.YEAR); //获取年份
        int month = ca.get(Calendar.MONTH); //获取月份
        int day = ca.get(Calendar.DATE); //获取日

        return year + "年" + (month + 1) + "月" + day + "日";
    } catch (ParseException e) {
        e.printStackTrace();
    }
    return null;
}

public static String getWeek(String time) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    String s = "";
    Calendar ca = Calendar.getInstance();
    // Stays 0 when parsing fails and matches no branch, so unparseable input yields an empty
    // string.
    int d = 0;
    try {
        ca.setTime(formatter.parse(time));
        d = ca.get(Calendar.DAY_OF_WEEK);
    } catch (ParseException e) {
        e.printStackTrace();
    }

    if (d == 1) {
        s = s + "星期日";
    }
    if (d == 2) {
        s = s + "星期一";
    }
    if (d == 3) {
        s = s + "星期二";
    }
    if (d == 4) {
        s = s + "星期三";
    }
    if (d == 5) {
        s = s + "星期四";
    }
    if (d == 6) {
        s = s + "星期五";
    }
    if (d == 7) {
        s = s + "星期六";
    }
    return s;
}

public static void saveExitTime(Context context) {
    SharedPreferencesHelper.saveString(context, "exit_time", getStringDate());
}

public static boolean isTodayFirstLogin(Context context) {
    // A missing value falls back to a fixed default. The result is true only when the stored value
    // equals today's yyyyMMdd string.
    String lastLogin = SharedPreferencesHelper.getString(context, "exit_time", "20010101");
    Log.e("andy", lastLogin + "-" + getStringDate());
    if (null != lastLogin && lastLogin.equals(getStringDate())) {
        return true;
    } else {
        return false;
    }
}

/**
 * Expects text shaped like "yyyy-MM-dd HH:mm:ss". Splitting on whitespace, then on - and :, keeps
 * the month, day, hour and minute, giving "MM-dd HH:mm". Input lacking both parts or their
 * separators throws an index error.
 */
public static String getNewsItemTime(String time) {
    if (!TextUtils.isEmpty(time)) {
        String[] t1 = time.split("\\s+");//one or more whitespace characters.
        String[] t2 = t1[0].split("-");
        String[] t3 = t1[1].split(":");
        return t2[1] + "-" + t2[2] + " " + t3[0] + ":" + t3[1];
    }
    return null;
}

    public static String getMadeActive(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String a = simpleDateFormat.format(date);
        return a;
    }

    /**
     * True when a is strictly later than b minus seven days. An a exactly seven days before b
     * gives false, and any a after b also gives true.
     */
    public static boolean isLatestWeek(Date a, Date b) {
        Calendar c = Calendar.getInstance();
        c.setTime(b);
        c.add(Calendar.DATE, -7);
        Date d = c.getTime();
        if (d.getTime() < a.getTime()) {
            return true;
        }
        return false;
    }
}
