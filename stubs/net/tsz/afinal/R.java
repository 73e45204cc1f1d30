// Stand-in for the afinal library's R class: the fields the app names, with the same numbers as
// the app's own R (com.welsatix.weivillage.R) for the same names.
package net.tsz.afinal;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 2130837613;
	}
}
