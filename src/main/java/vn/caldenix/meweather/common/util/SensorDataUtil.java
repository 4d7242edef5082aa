/*
 * Turns sensor readings into display text. formatSensorData appends a unit suffix from UNIT_TYPE,
 * and the two rounding formatters apply grouped DecimalFormat patterns with 0 to 3 decimals, using
 * the default locale's symbols.
 */
package vn.caldenix.meweather.common.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SensorDataUtil {

	public interface UNIT_TYPE{
		String TEMPERATURE = "℃";
		String HUMIDITY = "%";
		String RAIN = "mm";
		String RAINABLE = "%";
		String WIND_SPEED = "km/h";
		String WIND_DIRECTION = "";
		String SOLAR_RADIATION = "W/m2";
		String WATER_DEPTH = "m";
	}

	public static String formatSensorData(String value, String unitType) {

		// Empty input and the -1 reading both show as "- -"; otherwise ("23.5", TEMPERATURE) gives
		// "23.5 ℃".
		if (Utils.isNullOrEmpty(value) || value.equals("-1")){
			return "- -";
		}
		return value + " " + unitType;
	}

	public static String formatRain(Double amount, int index){

		if (amount == null) {
			return "0";
		}
		String formatNumber = "";
		// index is the number of decimal places, 0 to 3, and any other value uses 2.
		switch (index){
			case 0:
				formatNumber = "#,###,###";
				break;
			case 1:
				formatNumber = "#,###,###.#";
				break;
			case 2:
				formatNumber = "#,###,###.##";
				break;
			case 3:
				formatNumber = "#,###,###.###";
				break;
			default:
				formatNumber = "#,###,###.##";
				break;
		}

		DecimalFormat formatter = new DecimalFormat(formatNumber);
		// CEILING rounds toward positive infinity, so with index 1, 1.21 shows "1.3" and -1.25
		// shows "-1.2".
		formatter.setRoundingMode(RoundingMode.CEILING);



		return formatter.format(amount);

	}

	public static String formatRoundUpandDown(Double amount) {
		return formatRoundUpandDown(amount,0);

	}

	public static String formatRoundUpandDown(Double amount,int index) {

		if (amount == null) {
			return "0";
		}
		String formatNumber = "";

		switch (index){
			case 0:
				formatNumber = "#,###,###";
				break;
			case 1:
				formatNumber = "#,###,###.#";
				break;
			case 2:
				formatNumber = "#,###,###.##";
				break;
			case 3:
				formatNumber = "#,###,###.###";
				break;
			default:
				formatNumber = "#,###,###";
				break;
		}
		DecimalFormat formatter = new DecimalFormat(formatNumber);
		// HALF_UP sends ties away from zero, and unknown indexes fall back to 0 decimals, so 2.5
		// gives "3".
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		return formatter.format(amount);
	}
}
