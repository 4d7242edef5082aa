/*
 * Converts between Celsius and Fahrenheit as F = C × 1.8 + 32; a null input returns 0.
 */
package vn.caldenix.meweather.common.util;

public class TemperatureUtil {
    
	public static double convertCtoF(Double value) {
		if (value == null) {
			return 0;
		}
		
		double f = value * 1.8;
		return f + 32;		
	}
	
	public static double convertFtoC(Double value) {
		if (value == null) {
			return 0;
		}
		
		return (value - 32) / 1.8;
	}
}
