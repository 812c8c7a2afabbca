// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.ui.controls;

public class ISButton
{
	private boolean enabled = false;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
