/*
 * Makes a new SimpleDateFormat on every call, so concurrent callers never share a formatter, and
 * prints debug lines to standard output.
 */
package com.hz.tech.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

	/**
	 * The request's sequence number: the current time as yyyyMMddHHmmssSSS.
	 */
	public static String getTime() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	/**
	 * Debug output.
	 */
	public static void SystemOut(String msg) {
		System.out.println(msg);
	}
}
