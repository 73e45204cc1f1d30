// Stand-in for the R class of the utility library's resources: the fields the app names, with
// the same numbers as the app's own R (com.welsatix.weivillage.R) for the same names.
package com.android.utils;

public final class R {
	public static final class color {
		public static final int cacheColor = 2131165215;
		public static final int white = 2131165203;
	}
}
