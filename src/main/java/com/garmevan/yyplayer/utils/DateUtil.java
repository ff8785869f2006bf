/*
 * Converts between date strings, Date objects and millisecond timestamps with SimpleDateFormat
 * patterns, most of them kept in the shared static fields below, and splits timestamps into
 * calendar fields. Every formatter is created per call in the default locale and time zone, so no
 * formatter state is shared between threads. Parse failures turn into null, 0 or an empty string
 * depending on the method, and some methods also format play durations and Chinese weekday labels.
 */
package com.garmevan.yyplayer.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Patterns are plain public static fields, so reassigning one changes it for every later
     * caller, including getDateStr, which reads TIME_FORMAT.
     */
    public static String DATE_FORMAT = "yyyy-MM-dd"; // 日期格式
    public static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"; // 时间类型
    public static String TIME_FORMAT_NEW = "yyyy-MM-dd HH:mm"; // 时间类型少秒
    public static String TIME_FORMAT_SLASH = "yyyy/MM/dd HH:mm:ss"; // 时间类型
    public static String YEARMOUTH= "yyyy-MM";
    public static String YEAR_MOUTH_DAY = "yyyy年MM月dd日 HH:mm"; //时间中文
    public static String YEAR_MOUTH_ALL_DAY = "yyyy年MM月dd日"; //时间中文
    public static String YEAR_MOUTH = "yyyy年MM月"; //时间中文
    public static String MOUTH_DAY = "MM-dd"; //日期类型
    public static String HOUR_MIN_SECOND = "HH:mm:ss"; //日期类型 //时分秒

    public static String HOUR_MIN = "HH:mm"; //日期类型 //时分
    /**
     * Pattern E gives the short weekday name in the default locale.
     */
    public static String DAYE = "E"; //日期类型 周几


    /**
     * 日期字符串转换成日期
     *
     * @param strDate 日期字符串
     * @param timedate 格式
     * @return
     */
    public static Date TimeS2D(String strDate,String timedate) {
        Date d;
        try {
            SimpleDateFormat formatter;
            // Parsing is lenient by default, so out-of-range fields roll over instead of failing;
            // a parse failure or null input is logged and yields null.
            formatter = new SimpleDateFormat(timedate);
            d = formatter.parse(strDate);
            Date date = new Date(d.getTime());
            return date;
        } catch (Exception e) {
            Log.v("util", "TimeStrToLong():" + e);
        }
        return null;
    }
    /**
     * 将字符串转换为时间戳
     * @param strDate 日期字符串
     * @param dtFormat 格式
     * @return
     */
    public static long TimeS2L(String strDate,String dtFormat) {
        SimpleDateFormat sdf =new SimpleDateFormat(dtFormat);
        Date date = null;
        try {
            // A failed parse returns 0, which callers cannot tell apart from the epoch instant
            // itself.
            date = sdf.parse(strDate);
            return date.getTime();

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("util", "TimeStrToLong():" + e);
        }
        return 0;
    }
    /**
     * 时间戳转换成日期格式字符串
     *
     * @param millis 毫秒时间戳
     * @return
     */
    public static String TimeL2S( long millis,String format) {
        // Zero or negative timestamps format to an empty string rather than a date.
        if(millis>0){
            SimpleDateFormat sdf =new SimpleDateFormat(format);
            return sdf.format(new Date(millis));
        }
        return "";
    }
    /**
     * 格式化时间
     * @param time    时间
     * @param format  格式
     * @return
     */
    public static String getFormatDate(Date time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String ctime = null;
        try
        {
            // A null date makes format throw, which is caught and turned into an empty string; an
            // invalid pattern throws earlier, outside the try.
            ctime = sdf.format(time);
        }
        catch (Exception e)
        {
            ctime = "";
        }

        return ctime;
    }

    /**
     * 获取当前时间
     * @return
     */
    public static String GetNowDateTime(){
        String nowDateTime;
        Calendar calendar = Calendar.getInstance();
        // Same pattern as TIME_FORMAT, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowDateTime = sdf.format(calendar.getTime());
        return nowDateTime;
    }
    /**
     * 字符串转换成日期的方法
     *
     * @param strDate 日期字符串
     * @return 转换的日期类型
     */
    public static Date StrToDate(String strDate, String ymd) {
        // Null or empty input becomes an empty string, which cannot parse, so the method prints
        // the exception and returns null.
        if (strDate == null || strDate.length() <= 0)
            strDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(ymd);
        // 日期字符串转日期
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 日期类型转换成字符串
     *
     * @param date 日期类型
     * @return 返回的日期字符串
     */
    public static String DateToStr(Date date, String ymd) {
        // 判空
        if (date == null)
            return "";
        // 定义时间格式类型

        SimpleDateFormat sdf = new SimpleDateFormat(ymd);
        return sdf.format(date);
    }

    /*
     * 字符串格式化规则转换
     */
    public static String getDateStr(String date, String ymd) {
        // The input must match TIME_FORMAT; otherwise StrToDate returns null and getFormatDate
        // turns that into an empty string.
        Date d = StrToDate(date, TIME_FORMAT);
        return getFormatDate(d, ymd);
    }
    /**
     * 日期转换成字符串
     *
     * @return
     */
    public static String DateTimeToStr(Date date) {
        String nowDatetime = "";
        if (date == null) {
            return nowDatetime;
        }
        // Uses the deprecated local-time Date getters; minutes and seconds are zero-padded but the
        // hour is not, so hour 9, minute 5, second 3 print as 9:05:03.
        nowDatetime = String.format("%d-%02d-%02d %d:%02d:%02d", date.getYear() + 1900, date.getMonth() + 1,
                date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
        return nowDatetime;
    }
    /**
     * 时间格式转换化
     *
     * @param time
     * @return
     */
    public static String unitFormat(int time) {
        String retStr = null;
        // Only 0 to 9 get a leading zero: 7 becomes "07", 12 stays "12" and -3 stays "-3".
        if (time >= 0 && time < 10) {
            retStr = "0" + Integer.toString(time);
        } else {
            retStr = "" + time;
        }
        return retStr;
    }
    /**
     * 从Long 获取小时
     *
     * @return
     */
    public static int getHoursFromLong(Long time) {
        // Unboxing a null Long throws NullPointerException; fields are read in the default time
        // zone, and the locale does not alter hour, minute, year, month or day values.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 从Long 获取分钟
     *
     * @return
     */
    public static int getMinutesFromLong(Long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 从Long 获取年
     *
     * @return
     */
    public static int getYearFromLong(Long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 从Long 获取月
     *
     * @return
     */
    public static int getMonthFromLong(Long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 从Long 获取日
     *
     * @return
     */
    public static int getDayFromLong(Long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据时间长度计算播放时长（分:秒，满一小时为 时:分:秒）
     *
     * @return
     */
    public static String getCountTimeByLong(long finishTime) {
        try {
            // Milliseconds are truncated to whole seconds, then hours and minutes are peeled off:
            // 3725000 becomes 3725 s, hour 1, minute 2, second 5, printed as 1:02:05, while 65000
            // prints as 01:05.
            int totalTime = (int) (finishTime / 1000);// 秒
            int hour = 0;
            int minute = 0;
            int second = 0;
            if (3600 <= totalTime) {
                hour = totalTime / 3600;
                totalTime = totalTime - 3600 * hour;
            }
            if (60 <= totalTime) {
                minute = totalTime / 60;
                totalTime = totalTime - 60 * minute;
            }

            // A negative total fails every test and leaves all parts at 0, so negative input
            // prints 00:00.
            if (0 <= totalTime) {
                second = totalTime;
            }
            StringBuilder sb = new StringBuilder();

            // Hours appear only when at least one full hour exists, and they are not zero-padded.
            if (hour > 0) {
                sb.append(hour).append(":");
            }
            if (minute < 10) {
                sb.append("0").append(minute).append(":");
            } else {
                sb.append(minute).append(":");
            }
            if (second < 10) {
                sb.append("0").append(second);
            } else {
                sb.append(second);
            }
            return sb.toString();
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * yyyy-MM-dd 日期转换为 MM-dd
     *
     * @param startDateStr
     * @return
     */
    public static String StringToDate(String startDateStr) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date startData = null;
        try {
            // A null string throws NullPointerException, which this catch for ParseException does
            // not handle; a failed parse returns an empty string.
            startData = format.parse(startDateStr);
        } catch (ParseException e2) {
            e2.printStackTrace();
            return "";
        }
        format = new SimpleDateFormat("MM-dd");
        return  format.format(startData);

    }

    /**
     * 中文日期显示 和星期输出
     *
     * @param datestring
     * @return
     */
    public static String StringToChinese(String datestring) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(datestring);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return "";
        }
        SimpleDateFormat chineseDate = new SimpleDateFormat("MM月dd日");
        String date_time = chineseDate.format(date);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the default branch covers
        // Saturday.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            default:
                week = "周六";
                break;
        }

        // Result is the weekday label, a space, then the MM月dd日 text.
        return new StringBuilder().append(week).append(" ").append(date_time).toString();
    }

}
