/*
 * Gives callers static error, warning and debug entry points under one tag, but every body
 * discards its arguments.
 */
package com.evnoza.arnold.svara.common;

// Logging is disabled: all methods do nothing.
public final class L
{
	public static final String TAG = "svara";

	public static void e(String msg)
	{
	}

	public static void e(String msg, Exception exception)
	{
	}

	public static void w(String msg)
	{
	}

	public static void w(Exception exception)
	{
	}

	public static void d(String msg)
	{
	}
}
