// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.util;

public class TTYDisplay
{
	public void printPage(String page)
	{
		System.out.println(page);
	}
}
