/*
 * Removes Vietnamese diacritics by mapping each listed accented letter to its plain ASCII letter
 * of the same case, so "Hà Nội" becomes "Ha Noi" and "Đường" becomes "Duong". Digits, punctuation
 * and unlisted characters are copied unchanged. Null or empty input gives an empty string.
 */
package vn.caldenix.meweather.common.util;

public class Unicode2Nosign {
	
	public static String convert(String source) {
		if (Utils.isNullOrEmpty(source)) {
			return "";
		}
		char[] arr = source.toCharArray();
		String back = "";
		// Each char is handled on its own, so text whose accents are separate combining marks
		// keeps those marks after the base letter.
		for (int i = 0; i < arr.length; i++) {
			switch (arr[i]) {
			case 'À':
			case 'Á':
			case 'Â':
			case 'Ã':
			case 'Ả':
			case 'Ấ':
			case 'Ầ':
			case 'Ẩ':
			case 'Ẫ':
			case 'Ậ':
			case 'Ắ':
			case 'Ằ':
			case 'Ẳ':
			case 'Ẵ':
			case 'Ặ':
			case 'Ạ':				
			case 'Ă':
			case 'Ǎ':
			case 'Ȃ':
				back = back + "A";
				break;
			case 'à':
			case 'á':
			case 'â':
			case 'ã':
			case 'ả':
			case 'ấ':
			case 'ầ':
			case 'ẩ':
			case 'ẫ':
			case 'ậ':
			case 'ắ':
			case 'ằ':
			case 'ẳ':
			case 'ẵ':
			case 'ặ':
			case 'ạ':	
			case 'ă':
			case 'ǎ':
			case 'ȃ':
				back = back + "a";
				break;
			case 'Ẹ':
			case 'Ẻ':
			case 'Ẽ':
			case 'Ế':
			case 'Ề':
			case 'Ể':
			case 'Ễ':
			case 'Ệ':
			case 'È':
			case 'É':
			case 'Ê':
			case 'Ȇ':
				back = back + "E";
				break;
			case 'é':
			case 'è':
			case 'ẽ':
			case 'ẻ':
			case 'ẹ':
			case 'ế':
			case 'ề': 
			case 'ể':
			case 'ễ':
			case 'ệ':
			case 'ê':
			case 'ȇ':
				back = back + "e";
				break;
			case 'Ì':
			case 'Í':
			case 'Ĩ':
			case 'Ỉ':
			case 'Ị':
				back = back + "I";
				break;
			case 'ì':
			case 'í':
			case 'ĩ':
			case 'ỉ':
			case 'ị':
				back = back + "i";
				break;
			case 'Ọ':
			case 'Ỏ':
			case 'Ò':
			case 'Ó':
			case 'Ô':
			case 'Ố':
			case 'Ỗ':
			case 'Ộ':
			case 'Ồ':
			case 'Ổ':
			case 'Õ':
			case 'Ơ':
			case 'Ớ':
			case 'Ờ':
			case 'Ở':
			case 'Ỡ':
			case 'Ợ':
			case 'Ȏ':
				back = back + "O";
				break;
			case 'ọ':
			case 'ỏ':
			case 'ò':
			case 'ồ':
			case 'ó':
			case 'ô':
			case 'ỗ':
			case 'ộ':
			case 'ố':
			case 'ổ':
			case 'ơ':
			case 'ớ':
			case 'ờ':
			case 'ở':
			case 'ỡ':
			case 'ợ':
			case 'õ':
			case 'ȏ':
				back = back + "o";
				break;
			case 'Ù':
			case 'Ú':
			case 'Ũ':
			case 'Ừ':
			case 'Ứ':
			case 'Ử':
			case 'Ữ':
			case 'Ự':
			case 'Ủ':
			case 'Ụ':
			case 'Ư':
				back = back + "U";
				break;
			case 'ù':
			case 'ú':
			case 'ũ':
			case 'ừ':
			case 'ứ':
			case 'ử':
			case 'ữ':
			case 'ự':
			case 'ủ':
			case 'ụ':
			case 'ư':
				back = back + "u";
				break;
			case 'Ỳ':
			case 'Ý':
			case 'Ỹ':
			case 'Ỷ':
			case 'Ỵ':
				back = back + "Y";
				break;
			case 'ỳ':
			case 'ý':
			case 'ỹ':
			case 'ỷ':
			case 'ỵ':
				back = back + "y";
				break;
			// The Vietnamese D with stroke and the similar-looking Eth both map to D, but on the
			// lowercase side only đ is mapped.
			case 'Đ':
			case 'Ð':
			case '\u0089':
				back = back + "D";
				break;
			case 'đ':
				back = back + "d";
				break;
			default: // Các ký tự đặc biệt như !@#$% thì không chuyển
				back = back + arr[i];
			}
		}
		return back;
	}
	
}
