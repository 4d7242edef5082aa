/*
 * Calls the static helpers DateUtils, NumberUtil, SensorDataUtil, TemperatureUtil, Unicode2Nosign,
 * ColorUtil and GpsUtils with fixed inputs and checks their exact outputs, including null, empty
 * and malformed arguments. The tests share only the application context and HostGeocoder's static
 * fields, which none of them changes, so the place-name lookup answers with Cầu Giấy and Hà Nội.
 */
package vn.caldenix.meweather.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import vn.caldenix.meweather.AppHost;
import vn.caldenix.meweather.HostGeocoder;
import vn.caldenix.meweather.R;

/**
 * The public helpers, over the calls the screens make and their edge cases. The
 * helpers call Android classes (TextUtils, Time, Color, Bitmap, LocationManager, Geocoder), so
 * they run in the Robolectric host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class PublicHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dateUtilsFormatAndParse() {
        // The pattern is HH:mm dd/MM/yyyy, and the expected value is built in the same default
        // time zone; Calendar.JULY is month 6 counted from zero.
        Date monday = DateUtils.formatHHMMDDMMYYYY_DATETIME("14:05 29/07/2019");
        assertEquals(new GregorianCalendar(2019, Calendar.JULY, 29, 14, 5).getTime(), monday);
        // Null, empty and wrongly patterned text give null rather than throwing.
        assertNull(DateUtils.formatHHMMDDMMYYYY_DATETIME((String) null));
        assertNull(DateUtils.formatHHMMDDMMYYYY_DATETIME(""));
        assertNull(DateUtils.formatHHMMDDMMYYYY_DATETIME("2019-07-29 14:05"));
        // Formatting back gives the parsed text again; a null Date gives "".
        assertEquals("14:05 29/07/2019", DateUtils.formatHHMMDDMMYYYY_DATETIME(monday));
        assertEquals("", DateUtils.formatHHMMDDMMYYYY_DATETIME((Date) null));
        assertEquals("14:05 29/07", DateUtils.formatHHmmDDMM(monday));
        assertEquals("", DateUtils.formatHHmmDDMM(null));
        assertEquals("29/07", DateUtils.formatDDMM(monday));
        assertEquals("29.07.2019", DateUtils.formatDDMMYYYYDOTDateTime(monday));

        assertEquals(new GregorianCalendar(2019, Calendar.JULY, 29).getTime(), DateUtils.stringToDDMMYYYY("29/07/2019"));
        // The trailing " 23:59" is ignored, and the result is midnight of that day.
        assertEquals(new GregorianCalendar(2019, Calendar.JULY, 29).getTime(), DateUtils.stringToDDMMYYYY("29/07/2019 23:59"));
        assertNull(DateUtils.stringToDDMMYYYY("2019-07-29"));
        assertNull(DateUtils.stringToDDMMYYYY(""));
        assertNull(DateUtils.stringToDDMMYYYY(null));
        assertEquals("29/07/2019", DateUtils.stringFromDDMMYYYY(monday));
        assertEquals("", DateUtils.stringFromDDMMYYYY(null));

        // 29/07/2019 fell on a Monday, "Thứ 2"; a date given without the "HH:mm " prefix yields
        // "".
        assertEquals("Thứ 2", DateUtils.dayInWeek("00:00 29/07/2019"));
        assertEquals("", DateUtils.dayInWeek("04/08/2019"));
        assertEquals("", DateUtils.dayInWeek(null));

        // android.text.format.DateUtils.isToday reads the host's clock: set it to the wall clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Today's date in yyyy-MM-dd gives "HÔM NAY", another date gives dd/MM, and an empty or
        // differently patterned date gives "".
        assertEquals("HÔM NAY", DateUtils.checkDateIsToday(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals("29/07", DateUtils.checkDateIsToday("2019-07-29"));
        assertEquals("", DateUtils.checkDateIsToday(""));
        assertEquals("", DateUtils.checkDateIsToday("29/07/2019"));
    }

    @Test
    public void numberUtilMsisdnVndAndNumbers() {
        // Every spelling reaches 84912345678: for example, "+0912345678" loses the "+" and then
        // its leading 0 becomes 84, and spaces are dropped.
        for (String phone : new String[]{"0912345678", "+84912345678", "0084912345678", "84912345678", " 0912 345 678 ", "+0912345678"}) {
            assertEquals(phone, "84912345678", NumberUtil.normalizeMsisdn(phone));
        }
        // A leading 0 becomes 84 whatever the length: "012345678" gives "8412345678".
        assertEquals("8412345678", NumberUtil.normalizeMsisdn("012345678"));
        assertNull(NumberUtil.normalizeMsisdn(null));
        // Lengths 11 and 12 are accepted and 10 and 13 rejected, as is any non-digit or null.
        assertTrue(NumberUtil.isValidMsisdn("84912345678"));
        assertTrue(NumberUtil.isValidMsisdn("841234567890"));
        assertFalse(NumberUtil.isValidMsisdn("8491234567"));
        assertFalse(NumberUtil.isValidMsisdn("8412345678901"));
        assertFalse(NumberUtil.isValidMsisdn("0912345678"));
        assertFalse(NumberUtil.isValidMsisdn("84912a45678"));
        assertFalse(NumberUtil.isValidMsisdn(null));

        // Dots group the thousands, an existing dot grouping is accepted, and a comma stays as the
        // decimal mark: "1234,5" gives "1.234,5".
        assertEquals("1.234.567", NumberUtil.formatDisplayVnd("1234567"));
        assertEquals("1.234.567", NumberUtil.formatDisplayVnd("1.234.567"));
        assertEquals("1.234,5", NumberUtil.formatDisplayVnd("1234,5"));
        assertEquals("123", NumberUtil.formatDisplayVnd("123"));
        assertEquals("", NumberUtil.formatDisplayVnd(""));
        // The numeric overloads round to whole units, 1234.6 to 1.235 and 1234.4f to 1.234, and
        // keep the minus sign.
        assertEquals("-1.234", NumberUtil.formatDisplayVnd(-1234));
        assertEquals("1.235", NumberUtil.formatDisplayVnd(1234.6));
        assertEquals("1.234", NumberUtil.formatDisplayVnd(1234.4f));
        String display = NumberUtil.formatNumberDisplay(1234);
        // The prefix check leaves any trailing text free; only comma grouping and the absence of a
        // currency mark are required.
        assertTrue(display, display.startsWith("1,234") && !display.contains("₫") && !display.contains("VND"));

        assertEquals("1,234,567", NumberUtil.formatCurrency("1234567", ","));
        assertEquals("123", NumberUtil.formatCurrency("123", ","));
        // formatCurrency2 keeps the sign and drops the fraction: "-1234567.89" gives "-1,234,567",
        // and already grouped "1,000" passes through unchanged.
        assertEquals("-1,234,567", NumberUtil.formatCurrency2("-1234567.89", ","));
        assertEquals("+1 000", NumberUtil.formatCurrency2("+1000", " "));
        assertEquals("1,000", NumberUtil.formatCurrency2("1,000", ","));
        assertNull(NumberUtil.formatCurrency2(null, ","));
        // Only positive integers without a leading zero pass.
        assertTrue(NumberUtil.isValidNumber("120"));
        assertFalse(NumberUtil.isValidNumber("012"));
        assertFalse(NumberUtil.isValidNumber("0"));
        assertFalse(NumberUtil.isValidNumber("-5"));
        assertFalse(NumberUtil.isValidNumber(null));
        // Whole values drop ".0"; 5.5f keeps its fraction.
        assertEquals("5", NumberUtil.doubleFloatParseToIntString(5.0));
        assertEquals("5.5", NumberUtil.doubleFloatParseToIntString(5.5f));
        // Negative or null gives null; 3.0 gives "3.0".
        assertNull(NumberUtil.checkValueGdDg(-1.0));
        assertNull(NumberUtil.checkValueGdDg(null));
        assertEquals("3.0", NumberUtil.checkValueGdDg(3.0));
        int r = NumberUtil.randInt(3, 5);
        assertTrue(r >= 3 && r <= 5);
        // With the minimum above the maximum, random returns -1.
        assertEquals(-1, NumberUtil.random(5, 3));
    }

    @Test
    public void sensorDataRoundingAndRain() {
        // Halves round away from zero (2.5 to 3, -2.5 to -3), thousands take a comma, and null
        // gives "0".
        assertEquals("3", SensorDataUtil.formatRoundUpandDown(2.5));
        assertEquals("2", SensorDataUtil.formatRoundUpandDown(2.49));
        assertEquals("-3", SensorDataUtil.formatRoundUpandDown(-2.5));
        assertEquals("1,235", SensorDataUtil.formatRoundUpandDown(1234.5));
        assertEquals("0", SensorDataUtil.formatRoundUpandDown(null));
        // With a precision, 1.25 gives 1.3 and 1.125 gives 1.13, while a precision of 7 on 1.5
        // yields "2", the same as rounding to a whole number.
        assertEquals("1.3", SensorDataUtil.formatRoundUpandDown(1.25, 1));
        assertEquals("1.13", SensorDataUtil.formatRoundUpandDown(1.125, 2));
        assertEquals("2", SensorDataUtil.formatRoundUpandDown(1.5, 7));
        assertEquals("0", SensorDataUtil.formatRoundUpandDown(null, 2));

        // Rain rounds toward positive infinity: 1.21 gives 1.3, -1.21 gives -1.2 and 1.01 at 0
        // gives 2. A precision of 9 on 0.001 yields "0.01", trailing zeros are dropped, and null
        // gives "0".
        assertEquals("1.3", SensorDataUtil.formatRain(1.21, 1));
        assertEquals("-1.2", SensorDataUtil.formatRain(-1.21, 1));
        assertEquals("2", SensorDataUtil.formatRain(1.01, 0));
        assertEquals("0.01", SensorDataUtil.formatRain(0.001, 9));
        assertEquals("1", SensorDataUtil.formatRain(1.0, 3));
        assertEquals("0", SensorDataUtil.formatRain(null, 1));

        // The unit follows a space; the exact text "-1", empty and null give "- -", while "-1.0"
        // is shown as is.
        assertEquals("25.5 ℃", SensorDataUtil.formatSensorData("25.5", SensorDataUtil.UNIT_TYPE.TEMPERATURE));
        assertEquals("-1.0 mm", SensorDataUtil.formatSensorData("-1.0", SensorDataUtil.UNIT_TYPE.RAIN));
        assertEquals("- -", SensorDataUtil.formatSensorData("-1", SensorDataUtil.UNIT_TYPE.RAIN));
        assertEquals("- -", SensorDataUtil.formatSensorData("", SensorDataUtil.UNIT_TYPE.HUMIDITY));
        assertEquals("- -", SensorDataUtil.formatSensorData(null, SensorDataUtil.UNIT_TYPE.HUMIDITY));
    }

    @Test
    public void temperatureConversions() {
        // 100 ℃ converts to 212 ℉ and back; null gives 0.0.
        assertEquals(212.0, TemperatureUtil.convertCtoF(100.0), 1e-9);
        assertEquals(100.0, TemperatureUtil.convertFtoC(212.0), 1e-9);
        assertEquals(0.0, TemperatureUtil.convertCtoF(null), 0);
        assertEquals(0.0, TemperatureUtil.convertFtoC(null), 0);
    }

    @Test
    public void unicodeToNoSign() {
        // Diacritics are removed, with Đ becoming D, while case, digits and punctuation are kept;
        // null gives "".
        assertEquals("Cau Giay Ha Noi", Unicode2Nosign.convert("Cầu Giấy Hà Nội"));
        assertEquals("DA NANG, Thua Thien Hue", Unicode2Nosign.convert("ĐÀ NẴNG, Thừa Thiên Huế"));
        assertEquals("Mua 100% @#$!", Unicode2Nosign.convert("Mưa 100% @#$!"));
        assertEquals("", Unicode2Nosign.convert(null));
    }

    @Test
    public void colorHelpers() {
        // R.color.primary resolves to #1565C0.
        assertEquals(Color.parseColor("#1565C0"), ColorUtil.getColorWrapper(app, R.color.primary));
        // Both random colours are fully opaque, with alpha 255.
        assertEquals(255, Color.alpha(ColorUtil.randomColorArgb()));
        assertEquals(255, Color.alpha(ColorUtil.randomColorRgb()));

        // The 3x2 source holds white, half-transparent white and black pixels, and the rest is
        // fully transparent.
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(2, 1, Color.WHITE);
        source.setPixel(0, 0, Color.argb(128, 255, 255, 255));
        source.setPixel(1, 0, Color.BLACK);
        Bitmap tinted = ColorUtil.changeImageColor(source, Color.RED);
        assertEquals(3, tinted.getWidth());
        assertEquals(2, tinted.getHeight());
        // White becomes red, half-transparent white becomes red at alpha 128, black stays black,
        // and transparent pixels stay 0.
        assertEquals(Color.RED, tinted.getPixel(2, 1));
        assertEquals(Color.argb(128, 255, 0, 0), tinted.getPixel(0, 0));
        assertEquals(Color.BLACK, tinted.getPixel(1, 0));
        assertEquals(0, tinted.getPixel(1, 1));
    }

    @Test
    public void gpsStateAndPlaceName() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The check passes when either the GPS or the network provider is on, and fails only when
        // both are off.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(GpsUtils.checkGpsEnable(app));
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(GpsUtils.checkGpsEnable(app));
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(GpsUtils.checkGpsEnable(app));

        // Without the flag, sub-admin and admin areas are joined with a space; with it, they are
        // joined with ", ".
        assertEquals("Cầu Giấy Hà Nội", GpsUtils.getNameFormLocation(app, false, AppHost.LAT, AppHost.LNG));
        assertEquals("Cầu Giấy, Hà Nội", GpsUtils.getNameFormLocation(app, true, AppHost.LAT, AppHost.LNG));
    }
}
