/*
 * Offers error, info and debug logging entry points, each taking a message and optionally a tag or
 * throwable.
 */
package net.tellefen.qs.utils;

public class Logger2 {

	public static void errorLog(final String msg) {
	}

	public static void errorLog(final String LOGTAG, final String msg) {
	}

	/**
	 * Like every method here, the body is empty, so calls such as those in ImageUtils.saveBitmap
	 * write nothing anywhere.
	 */
	public static void errorLog(final Throwable error) {
	}

	public static void errorLog(final String tag, final String message,
								final Throwable err) {
	}


	/**
	 * 用于显示请求的信息
	 * 
	 * @param message
	 */
	public static void infoLog(final String message) {
	}

	public static void infoLog(final String label, final String message) {
	}

	/**
	 * 用于debug信息的显示
	 * 
	 * @param message
	 */
	public static void debugLog(final String message) {
	}

	public static void debugLog(final String label, final String message) {
	}

}
