/*
 * Formats numbers and subscriber numbers as strings, and checks them. It covers inclusive random
 * integers, grouping with dots or a chosen separator, digit and 84-prefixed number checks, and
 * printing whole doubles as integers. The methods are static and share no state apart from two
 * precompiled patterns. The numeric formatDisplayVnd overloads round to a whole number, then pass
 * the digits to the string overload, which does the grouping.
 */
package vn.caldenix.meweather.common.util;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {

	/**
	 * Both bounds are inclusive: randInt(1, 6) calls nextInt(6) and adds 1, giving 1 to 6.
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Formats in the default locale's currency style with VND, then removes the VND symbol and
	 * trims, which leaves the locale's grouping and sign.
	 */
	public static String formatNumberDisplay(Double amount) {
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
		format.setCurrency(Currency.getInstance("VND"));

		String moneyFormated = format.format(amount);
		if (!TextUtils.isEmpty(moneyFormated)) {
			return moneyFormated.replace(Currency.getInstance("VND").getSymbol(), "").trim();
		}

		return moneyFormated;

	}

	public static String formatNumberDisplay(int amount) {
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
		format.setCurrency(Currency.getInstance("VND"));

		String moneyFormated = format.format(amount);
		if (!TextUtils.isEmpty(moneyFormated)) {
			return moneyFormated.replace(Currency.getInstance("VND").getSymbol(), "").trim();
		}

		return moneyFormated;

	}

	public static String formatNumberDisplay(Float amount) {
		NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
		format.setCurrency(Currency.getInstance("VND"));

		String moneyFormated = format.format(amount);
		if (!TextUtils.isEmpty(moneyFormated)) {
			return moneyFormated.replace(Currency.getInstance("VND").getSymbol(), "").trim();
		}

		return moneyFormated;

	}

	/**
	 * Rounds half up first, so 1234.5 becomes "1235" and then "1.235".
	 */
	public static String formatDisplayVnd(Double amount) {
		int intValue = (int) Math.round(amount);
		return formatDisplayVnd("" + intValue);
	}

	public static String formatDisplayVnd(Float amount) {
		long intValue = Math.round(amount);
		return formatDisplayVnd("" + intValue);
	}

	public static String formatDisplayVnd(int amount) {
		return formatDisplayVnd("" + amount);
	}

	/**
	 * Dots are removed first, so input that is already grouped is regrouped. Digits before the
	 * first comma (a leading minus sign aside) get a dot every three digits from the right, and
	 * the comma part is kept as is.
	 * Examples: "1234567" becomes "1.234.567" and "1234,5" becomes "1.234,5".
	 */
	public static String formatDisplayVnd(String slIn) {
		slIn = slIn.replace(".", "");
		String grouped = "";
		String temp;
		String tail = "";
		// A comma counts as a split point only when it is not the first character; ",5" is grouped
		// as a whole.
		if (slIn.indexOf(",") > 0) {
			temp = slIn.substring(0, slIn.indexOf(","));
			tail = slIn.substring(slIn.indexOf(","));
		} else {
			temp = slIn;
		}

		// The minus sign is left out of the length check, so "-123" stays "-123" and does not
		// become "-.123".
		while (temp.replace("-", "").length() > 3) {
			grouped = temp.substring(temp.length() - 3) + "." + grouped;
			temp = temp.substring(0, temp.length() - 3);
		}
		grouped = temp + "." + grouped;

		// Every step leaves a trailing dot: "1234" builds "1.234." and is cut to "1.234" before
		// the comma part is added back.
		grouped = grouped.substring(0, grouped.length() - 1) + tail;
		return grouped;
	}

	private static final Pattern NUMBER_PATTEN = Pattern.compile("^[1-9]\\d*");

	/**
	 * Accepts only digit strings without a leading zero: "120" passes, but "0", "007" and signed
	 * input fail.
	 */
	public static boolean isValidNumber(String input) {
		if (Utils.isNullOrEmpty(input)) {
			return false;
		}

		return NUMBER_PATTEN.matcher(input).matches();
	}

	/**
	 * Inserts splitter every three characters from the right, never before the first one:
	 * ("1234567", ",") gives "1,234,567". Strings of three or fewer characters come back
	 * unchanged.
	 */
	public static String formatCurrency(String sl, String splitter) {
		String grouped = "";
		String temp = sl;
		int position = temp.length();
		int count = 0;

		if (position <= 3) {
			return temp;
		}

		position -= 1;
		while (position >= 0) {
			grouped = temp.charAt(position) + grouped;
			count += 1;
			// The position check keeps a separator out of the front, so "123456" gives "123,456"
			// and not ",123,456".
			if (count == 3 && position != 0) {
				grouped = splitter + grouped;
				count = 0;
			}
			position -= 1;
		}

		return grouped;
	}


	/**
	 * matches() needs the whole string to fit, so a valid number is 84 plus 9 or 10 digits, 11 or
	 * 12 characters in all.
	 */
	private static final Pattern MSISDN_PATTERN = Pattern.compile("84[0-9]{9,10}");


	public static boolean isValidMsisdn(String input) {
		if (input == null) {
			return false;
		}

		Matcher matcher = MSISDN_PATTERN.matcher(input);
		return matcher.matches();
	}

	// Strips spaces and a leading + or 00; otherwise a leading 0 becomes 84
	public static String normalizeMsisdn(String msisdn) {
		if (msisdn == null) {
			return null;
		}
		String tmp = msisdn.replaceAll("\\s", "");
		if (tmp.startsWith("+")) {
			tmp = tmp.substring(1);
		}
		// A 00 prefix returns at once, skipping the leading-0 rule: "0084912345678" and
		// "0912345678" both give "84912345678".
		if (tmp.startsWith("00")) {
			return tmp.substring(2);
		}
		if (tmp.startsWith("0")) {
			tmp = "84" + tmp.substring(1);
		}

		return tmp;
	}

	/**
	 * Uses the same inclusive range as randInt, but when max is below min, nextInt throws on the
	 * non-positive bound and -1 is returned.
	 */
	public static int random(int min, int max) {
		int result = -1;
		try {
			Random rand = new Random();
			result = rand.nextInt((max - min) + 1) + min;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Value comes back unchanged if it or the splitter is empty, or if it already holds the
	 * splitter. Otherwise everything from the first dot is dropped and a leading sign is kept
	 * apart: ("-1234567.89", ",") gives "-1,234,567".
	 */
	public static String formatCurrency2(String value, String spliter) {
		if (Utils.isNullOrEmpty(value) || Utils.isNullOrEmpty(spliter) || value.contains(spliter)) {
			return value;
		}

		if (value.contains(".")) {
			value = value.substring(0, value.indexOf("."));
		}

		String aValue = "";
		String aOutPut = "";
		String sign = "";
		if (value.startsWith("-")) {
			sign = value.substring(0, value.indexOf("-") + 1);
			aValue = value.substring(value.indexOf("-") + 1, value.length());
		} else if (value.startsWith("+")) {
			sign = value.substring(0, value.indexOf("+") + 1);
			aValue = value.substring(value.indexOf("+") + 1, value.length());
		} else {
			sign = "";
			aValue = value;
		}

		String aFraction = "";
		String aRoot = "";
		if (aValue.contains(".")) {
			aRoot = aValue.substring(0, aValue.indexOf("."));
			aFraction = aValue.substring(aValue.indexOf("."), aValue.length());
		} else {
			aRoot = aValue;
		}

		String grouped = "";
		int aPosition = aRoot.length();
		int aCount = 0;

		if (aPosition <= 3) {
			aOutPut = sign + aRoot + aFraction;
		} else {
			aPosition -= 1;
			while (aPosition >= 0) {
				grouped = aRoot.charAt(aPosition) + grouped;
				aCount += 1;
				if (aCount == 3 && aPosition != 0) {
					grouped = spliter + grouped;
					aCount = 0;
				}
				aPosition -= 1;

			} // end while
			aOutPut = sign + grouped + aFraction;
		}

		return aOutPut;
	}

	/**
	 * Whole values print without a fraction: 3.0 gives "3" and 3.5 gives "3.5". Out-of-range
	 * values saturate on the cast and fall back to String.valueOf.
	 */
	public static String doubleFloatParseToIntString(double value) {
		int whole = (int) value;
		if (whole == value) {
			return Integer.toString(whole);
		}
		return String.valueOf(value);

	}
	public static String doubleFloatParseToIntString(float value) {
		int whole = (int) value;
		if (whole == value) {
			return Integer.toString(whole);
		}
		return String.valueOf(value);

	}
	public static String doubleFloatParseToIntString(int value) {
		return String.valueOf(value);

	}

	/**
	 * Null and -1 both mean no value and give null; anything else uses Double's own text, such as
	 * "2.5".
	 */
	public static String checkValueGdDg(Double value) {
		if (value == null) {
			return null;
		}
		if (value == -1) {
			return null;
		}
		return value + "";

	}

	public static int randIntJava7andLater(int min, int max){
		return 0;
	}

}
