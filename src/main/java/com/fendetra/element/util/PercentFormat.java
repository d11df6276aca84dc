package com.fendetra.element.util;

public class PercentFormat {

	/**
	 * The whole percent of length in total, rounded down: 512 of 2048 gives "25%".
	 */
	public static String formatPercent(long length, long total) {
		// A total of 0 or less gives "0%" rather than dividing by zero. A length over total gives
		// more than 100%.
		return (total > 0 ? length * 100 / total : 0) + "%";
	}
}
