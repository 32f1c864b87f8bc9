/*
 * Turns a throwable's stack trace into a string by printing it into a StringWriter. logDebug and
 * logError have empty bodies and discard their arguments.
 */
package com.qihoo.hao360.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugLog
{
	public static String getStackTraceString(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		t.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.toString();
	}
	public static void logDebug(String tag, String message){};
	public static void logError(String tag, String message){};
}
