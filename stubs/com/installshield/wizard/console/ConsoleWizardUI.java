// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.wizard.console;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardUI;

public class ConsoleWizardUI implements WizardUI
{
	private final TTYDisplay tty = new TTYDisplay();

	public TTYDisplay getTTY()
	{
		return tty;
	}
}
