/*
 * Converts amounts between a long count of fen and yuan, as exact decimal text in one direction
 * and from a double in the other.
 */
package sdk4.wangpos.libemvbinder.utils;

import java.math.BigDecimal;

/**
 * Amounts in fen (分) and yuan (元).
 */
public class MoneyUtil {

	/**
	 * 分转元: yuan with two decimals, e.g. 1234 gives "12.34" and -5 gives "-0.05".
	 */
	public static String fen2yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	/**
	 * 元转分, rounded to the nearest fen.
	 */
	public static long yuan2fen(double yuan) {
		// Rounding absorbs double error; for example, 4.02 * 100 is 401.99999999999994, which
		// rounds to 402.
		return Math.round(yuan * 100);
	}
}
