/*
 * Holds the push-message permission name as a constant inside a nested permission class.
 */
package com.welsatix.weivillage;

public final class Manifest {
	public static final class permission {
		/**
		 * 
		 * 极光推送
		 */
		public static final String JPUSH_MESSAGE = "com.welsatix.weivillage.permission.JPUSH_MESSAGE";    
	}
}
