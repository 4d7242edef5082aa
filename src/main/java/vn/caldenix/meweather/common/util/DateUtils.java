/*
 * Converts between Date objects and the fixed text layouts the app shows or exchanges. It uses
 * shared static SimpleDateFormat instances in the default locale and time zone. The parse helpers
 * return null on any failure instead of throwing. The string-to-string converters build on them:
 * they try one or two input layouts in turn, and if none parses, they return the input text
 * unchanged. Other helpers write ISO 8601 text in a fixed +07:00 zone, turn seconds into H:MM:SS,
 * and label a date as today or as a weekday.
 */
package vn.caldenix.meweather.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Each pattern below is one instance reused by every call. DateFormat parsing is lenient by
     * default, so out-of-range fields roll over: "2019-02-30 00:00:00" parses as 2 March 2019.
     */
    private static final DateFormat YYYYMMDDHHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat DDMMYYYYHHMMSS = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private static final DateFormat DDMMYYYY = new SimpleDateFormat("dd/MM/yyyy");
    private static final DateFormat YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat HHMMSSDDMMYYYY = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
    private static final DateFormat DDMMYYYY_DATETIME = new SimpleDateFormat("dd-MM-yyyy");

    private static final DateFormat DDMM_DATETIME = new SimpleDateFormat("dd/MM");
    private static final DateFormat HHMMDDMM_DATETIME = new SimpleDateFormat("HH:mm dd/MM");
    private static final DateFormat HHMMDDMMYYYY_DATETIME = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    private static final DateFormat DDMMHHMM_DATETIME = new SimpleDateFormat("dd/MM HH:mm");
    private static final DateFormat DDMM = new SimpleDateFormat("dd/MM");
    private static final DateFormat DDMMYYYYDOT = new SimpleDateFormat("dd.MM.yyyy");
    private static final DateFormat HHMMYYYMMDD_DATETIME = new SimpleDateFormat("HH:mm yyyy-MM-dd");


    /**
     * Reads text such as "08:30 2019-07-29". The catch covers any exception, so null or unparsable
     * text gives null.
     */
    public static final Date formatHHMMYYYMMDD_DATETIME(String dateTime) {
        try {
            return HHMMYYYMMDD_DATETIME.parse(dateTime);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Needs a non-null date. Unlike formatHHMMDDMMYYYY_DATETIME and formatHHmmDDMM, there is no
     * null check here.
     */
    public static String formatLONG_DATETIME_SERVER(Date date) {
        return YYYYMMDDHHMMSS.format(date);
    }

    public static String formatHHMMSSDDMMYYYY(Date date) {
        return HHMMSSDDMMYYYY.format(date);
    }

    public static String formatDDMMYYYYDateTime(Date date) {
        return DDMMYYYY_DATETIME.format(date);
    }

    public static String formatHHMMDDMMYYYY_DATETIME(Date date) {
        if(date == null){
            return "";
        }
        return HHMMDDMMYYYY_DATETIME.format(date);
    }

    /**
     * The main input layout for most converters below. parse reads only the leading match, so
     * "2019-07-29 08:30:00.0" also succeeds, while a date without a time fails.
     */
    public static Date stringToYYYYMMDDHHMMSS(String text) {
        try {
            return YYYYMMDDHHMMSS.parse(text);
        } catch (Exception e) {
        }
        return null;
    }

    public static Date stringToDDMMYYYYHHMMSS(String text) {
        try {
            return DDMMYYYYHHMMSS.parse(text);
        } catch (Exception e) {
        }
        return null;
    }

    public static Date stringToYYYYMMDD(String text) {
        try {
            return YYYYMMDD.parse(text);
        } catch (Exception e) {
        }
        return null;
    }

    public static String formatDDMMHHMM_DATETIME(Date date) {
        return DDMMHHMM_DATETIME.format(date);
    }

    public static String formatDDMM(Date date) {
        return DDMM.format(date);
    }


    public static String formatHHmmDDMM(Date date) {
        if(date == null){
            return "";
        }
        return HHMMDDMM_DATETIME.format(date);
    }

    /**
     * For example, "2019-07-29 08:30:00" becomes "29/07 08:30". Any text that does not parse is
     * returned as given.
     */
    public static String stringToDDMMHHMM_DATETIME (String text) {
        String dateTime =text;
        Date dateTemp = stringToYYYYMMDDHHMMSS(dateTime);
        if(dateTemp!= null){
            dateTime = DDMMHHMM_DATETIME.format(dateTemp);
        }
        return dateTime;
    }
    public static String stringToStringDDMMYYYY_DATETIME(String text) {
        String dateTime = text;
        Date dateTemp =null;
        dateTemp = stringToYYYYMMDDHHMMSS(dateTime);
        // A date-only string such as "2019-07-29" fails the full layout because its time part is
        // missing, so the date-only layout is tried next.
        if(dateTemp ==null){
            dateTemp = stringToYYYYMMDD(dateTime);
        }
        if(dateTemp !=null){
            dateTime = DDMMYYYY_DATETIME.format(dateTemp);
        }

        return dateTime;
    }
    /**
     * Accepts "yyyy-MM-dd HH:mm:ss" or "dd/MM/yyyy". Both "2019-07-29 08:30:00" and "29/07/2019"
     * give "29/07".
     */
    public static String stringToDDMM_DATETIME(String text) {
        String dateTime = text;
        Date dateTemp = null;
        dateTemp = stringToYYYYMMDDHHMMSS(dateTime);
        if(dateTemp ==null){
            dateTemp = stringToDDMMYYYY(dateTime);
        }


        if(dateTemp !=null){
            dateTime = DDMM_DATETIME.format(dateTemp);
        }

        return dateTime;
    }
    /**
     * A date-only input parses at midnight, so "2019-07-29" gives "00:00 29/07".
     */
    public static String stringToHHMMDDMM_DATETIME(String text) {
        String dateTime = text;
        Date dateTemp = null;
        dateTemp = stringToYYYYMMDDHHMMSS(dateTime);
        if(dateTemp == null){
            dateTemp = stringToYYYYMMDD(dateTime);
        }
        if(dateTemp !=null){
            dateTime = HHMMDDMM_DATETIME.format(dateTemp);
        }
        return dateTime;
    }

    /**
     * Accepts "dd-MM-yyyy HH:mm:ss" first, then "dd/MM/yyyy". For example, "29-07-2019 08:30:00"
     * gives "08:30 29/07".
     */
    public static String stringToHHMMDDMM_DATETIMEFormDDMMYYYHHMMSS(String text) {
        String dateTime = text;
        Date dateTemp = null;
        dateTemp = stringToDDMMYYYYHHMMSS(dateTime);
        if(dateTemp == null){
            dateTemp = stringToDDMMYYYY(dateTime);
        }
        if(dateTemp !=null){
            dateTime = HHMMDDMM_DATETIME.format(dateTemp);
        }
        return dateTime;
    }

    public static String stringToHHMMDDMM_DATETIMEFormYYYYMMDDHHMMSS(String text){
        String dateTime = text;
        Date dateTemp = stringToYYYYMMDDHHMMSS(dateTime);
        if(dateTemp !=null){
            dateTime = HHMMDDMM_DATETIME.format(dateTemp);
        }
        return dateTime;
    }

    /**
     * Keeps the seconds and the year. For example, "2019-07-29 08:30:05" gives "08:30:05
     * 29/07/2019".
     */
    public static String stringToHHMMSSHHMMDDMM_DATETIMEFormYYYYMMDDHHMMSS(String text){
        String dateTime = text;
        Date dateTemp = stringToYYYYMMDDHHMMSS(dateTime);
        if(dateTemp !=null){
            dateTime = formatHHMMSSDDMMYYYY(dateTemp);
        }
        return dateTime;
    }

    public static Date formatHHMMDDMMYYYY_DATETIME(String time){
        Date date = null;
        // TextUtils.isEmpty is true for null too, so both null and "" return null without trying
        // to parse.
        if(TextUtils.isEmpty(time)){
            return date;
        }
        try {
            date = HHMMDDMMYYYY_DATETIME.parse(time);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * The input layout here is "HH:mm dd/MM/yyyy". For example, "08:30 29/07/2019" gives "08:30
     * 29/07".
     */
    public static String stringToHHMMDDMM_DATETIMEFormYYYYMMDDHHMMSS2(String text){
        String dateTime = text;
        Date date = formatHHMMDDMMYYYY_DATETIME(dateTime);
        if(date !=null){
            dateTime = HHMMDDMM_DATETIME.format(date);
        }
        return dateTime;
    }

    /**
     * Parses and formats with the same layout, so valid input comes back in padded form. For
     * example, the lenient parse turns "8:5 29/7/2019" into "08:05 29/07/2019".
     */
    public static String stringToHHMMSSHHMMDDMM_DATETIMEFormYYYYMMDDHHMMSS2(String text){
        String dateTime = text;
        Date date = formatHHMMDDMMYYYY_DATETIME(dateTime);
        if(date !=null){
            dateTime = formatHHMMDDMMYYYY_DATETIME(date);
        }
        return dateTime;
    }

    /**
     * month follows Calendar and starts at 0 for January, so (29, 6, 2019) gives "29-07-2019".
     */
    public static String formatDDMMYYYYDateTime(int day, int month, int year) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, day, 0, 0);
        Date date = calendar.getTime();
        String dateTime = DDMMYYYY_DATETIME.format(date);
        return dateTime;
    }
    /**
     * Writes only day and month, such as "29/07". A null date gives "".
     */
    public static String stringToDDMMYYYY2_DATETIME(Date date) {
        String dateTime = "";
        if(date == null){
            return dateTime;
        }

        dateTime = DDMM_DATETIME.format(date);
        return dateTime;
    }
    public static String stringFromDDMMYYYY(Date date) {
        if(date == null){
            return "";
        }
        return DDMMYYYY.format(date);
    }
    /**
     * Accepts a full timestamp or a date-only string. For example, "2019-07-29" gives
     * "29/07/2019".
     */
    public static String stringToDDMMYYYY2_DATETIME(String text) {
        String dateTime = text;
        Date date = null;
        date = stringToYYYYMMDDHHMMSS(dateTime);
        if(date == null){
            date = stringToYYYYMMDD(dateTime);
        }
        if(date !=null){
            dateTime = DDMMYYYY.format(date);
        }
        return dateTime;
    }




    public static Date stringToDDMMYYYY(String text) {
        try {
            return DDMMYYYY.parse(text);
        } catch (Exception e) {
        }
        return null;
    }

    public static Date stringToDDMMYYYY_DATETIME(String text) {
        try {
            return DDMMYYYY_DATETIME.parse(text);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The input must be "dd-MM-yyyy". It is parsed as local midnight and then written through the
     * Date overload. Empty or unparsable input gives "".
     */
    public static String getISO8601StringForDate(String sDate){
        String result = "";
        if(Utils.isNullOrEmpty(sDate)){
            return result;
        }
        Date date = stringToDDMMYYYY_DATETIME(sDate);
        if(date == null){
            return result;
        }
        result = getISO8601StringForDate(date);
        return result;
    }
    public static String getISO8601StringForDate(Date date){
        String result="";
        if(date==null){
            return result;
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The clock time printed is +07:00 time whatever the device zone is. For example, UTC
        // midnight on 29 July 2019 prints "2019-07-29T07:00:00Z".
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
        result = dateFormat.format(date);
        return result;
    }

    public static String getISO8601StringForDateWithLocale(Date date){
        String result="";
        if(date==null){
            return result;
        }
        // Locale.US keeps the digits ASCII whatever the device locale is. The output otherwise
        // matches getISO8601StringForDate.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
        result = dateFormat.format(date);
        return result;
    }

    public static String getStringDateFromISO8601(String ISO8601_string){
        //format in: 2019-07-29T00:00:00
        //format out: 29-07-2019
        if(TextUtils.isEmpty(ISO8601_string)){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatout = new SimpleDateFormat("dd-MM-yyyy");
        try {

            // parse reads only the leading match, so input with a fraction such as
            // "2019-07-29T00:00:00.000" also succeeds here.
            Date date = format.parse(ISO8601_string);
            return formatout.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getStringDateFromISO8601Z(String ISO8601Z_string){
        //format in: 2019-07-29T00:00:00.000
        //format out: 29/07/2019
        if(TextUtils.isEmpty(ISO8601Z_string)){
            return "";
        }
        // The ".SSS" part is required. "2019-07-29T00:00:00" with no milliseconds fails to parse
        // and gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SimpleDateFormat formatout = new SimpleDateFormat("dd/MM/yyyy");
        try {

            Date date = format.parse(ISO8601Z_string);
            return formatout.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getStringdddotMMdotYYYYDateFromISO8601(String ISO8601_string){
        //format in: 2019-07-29T00:00:00
        //format out: 00:00 29-07-2019
        if(TextUtils.isEmpty(ISO8601_string)){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat formatout = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        try {

            Date date = format.parse(ISO8601_string);
            return formatout.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String formatDDMMYYYYDOTDateTime(Date date) {
        return DDMMYYYYDOT.format(date);
    }

    public static Date stringToDDMMYYYY_DATETIME_DOT(String text) {
        try {
            return DDMMYYYYDOT.parse(text);
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * The month starts at 0, as in formatDDMMYYYYDateTime, so (1, 0, 2020) gives "01.01.2020".
     */
    public static String formatDDMMYYYYDateTime_DOT(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0);
        Date date = calendar.getTime();
        return DDMMYYYYDOT.format(date);
    }
    /**
     * Today's date from the device clock, in the dotted layout, such as "29.07.2019".
     */
    public static String getTimeNowDDMMYYYY() {
        Calendar calendar = Calendar.getInstance();
        return DateUtils.formatDDMMYYYYDOTDateTime(calendar.getTime());
    }

    @SuppressLint("DefaultLocale")
    public static String durationInSecondsToString(int seconds){
        // 3725 seconds gives 1 hour with 125 left, then 2 minutes with 5 left, so the result is
        // "1:02:05". Hours are neither padded nor capped at 24.
        int hours =  seconds/3600;
        seconds -= hours*3600;
        int minutes = seconds/60;
        seconds  -= minutes*60;
        String result = String.format("%d:%02d:%02d", hours, minutes, seconds);
        return result;
    }

    /**
     * Input must be "yyyy-MM-dd". Today gives the fixed label, any other day gives "dd/MM", and
     * empty or unparsable input gives "".
     */
    public static String checkDateIsToday(String sDate) {
        if(Utils.isNullOrEmpty(sDate)){
            return "";
        }
        Date date = stringToYYYYMMDD(sDate);
        if (date == null) {
            return "";
        }
        // Compares against the current date from the device clock in the default zone.
        boolean isToday = android.text.format.DateUtils.isToday(date.getTime());
        if(isToday){
            return "HÔM NAY";
        }else {
            return stringToDDMMYYYY2_DATETIME(date);
        }
    }
    /**
     * Only year, month and day decide the result. Both dates are read in the default zone through
     * android.text.format.Time. A null date gives false.
     */
    public static boolean checkIsToday(Date when) {
        if(when== null){
            return false;
        }
        boolean res = false;
        Time time = new Time();
        time.set(when.getTime());
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        int thenHour = time.hour;
        int thenMinute = time.minute;
        int thenSec = time.second;


        // The same Time object is reused for the current moment, which is why its fields were
        // copied out first.
        time.set(System.currentTimeMillis());
        if (   thenSec >=0
                && thenMinute >= 0
                && thenHour >= 0
                && (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay)) {
            res = true;
        }

        return res;
    }


    /**
     * The input must be "HH:mm dd/MM/yyyy". For example, "08:30 29/07/2019", a Monday, gives "Thứ
     * 2". Empty or unparsable input gives "".
     */
    public static String dayInWeek(String time){
        if(Utils.isNullOrEmpty(time)){
            return "";
        }
        Date date = formatHHMMDDMMYYYY_DATETIME(time);
        String dayInWeek = "";
        if(date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            switch (c.get(Calendar.DAY_OF_WEEK)){
                case Calendar.MONDAY:
                    dayInWeek = "Thứ 2";
                    break;
                case Calendar.TUESDAY:
                    dayInWeek = "Thứ 3";
                    break;
                case Calendar.WEDNESDAY:
                    dayInWeek = "Thứ 4";
                    break;
                case Calendar.THURSDAY:
                    dayInWeek = "Thứ 5";
                    break;
                case Calendar.FRIDAY:
                    dayInWeek = "Thứ 6";
                    break;
                case Calendar.SATURDAY:
                    dayInWeek = "Thứ 7";
                    break;
                case Calendar.SUNDAY:
                    dayInWeek = "CN";
                    break;
            }
        }
        return dayInWeek;
    }

}
