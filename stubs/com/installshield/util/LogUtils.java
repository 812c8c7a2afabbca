// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.util;

/**
 * The wizard's log: one line on standard error an event.
 */
public class LogUtils
{
	private static final LogUtils LOG = new LogUtils();

	public static LogUtils getLog()
	{
		return LOG;
	}

	public void logEvent(Object source, String type, Object message)
	{
		System.err.println(type + " " + source.getClass().getName() + ": " + message);
	}
}
