// Stand-in for the ad service's banner sizes: only the size the app names.
package com.google.ads;

public class AdSize {

	/**
	 * BANNER has no width or height here, unlike the library's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
