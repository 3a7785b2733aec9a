package com.jaldetix.dzz;

/**
 * What the app records about itself at start.
 */
public class UserInfo {
	/** The app's package, set by dzzActivity. */
	public static String packageName;
}
