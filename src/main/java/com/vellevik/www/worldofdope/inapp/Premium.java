package com.vellevik.www.worldofdope.inapp;

/**
 * Hier werden alle Premium-Artikel festgelegt
 */

public class Premium {
	/**
	 * <h2>SKU</h2>
	 * <p>SKUs der Premium-Artikel, benannt als SKU_*Anzahl*.</p>
	 *
	 * @see #SKU_1000
	 * @see #SKU_2500
	 * @see #SKU_5000
	 * @see #SKU_10000
	 * @see #SKU_20000
	 * @see #SKU_45000
	 * @see #SKU_80000
	 * @see #SKU_150000
	 * @see #SKU_1000000
	 * @see #SKU_ADDFREE
	 */

	public static final String SKU_ADDFREE = "adfree";

	/**
	 * Each value is passed as given as a product id, so renaming one refers to a different
	 * product.
	 */
	public static final String SKU_1000 = "1000_diamanten";
	public static final String SKU_2500 = "2500_diamanten";
	public static final String SKU_5000 = "5000_diamanten";
	public static final String SKU_10000 = "10000_diamanten";

	public static final String SKU_20000 = "20000_diamanten";
	public static final String SKU_45000 = "45000_diamanten";
	public static final String SKU_80000 = "80000_diamanten";

	public static final String SKU_150000 = "150000_diamanten";
	public static final String SKU_1000000 = "1000000_diamanten";

	/**
	 * <h2>RC_REQUEST</h2>
	 * <p>Request code</p>
	 */
	public static final int RC_REQUEST = 10001;

}
