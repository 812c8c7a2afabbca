// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.event.ui;

import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardServices;

/**
 * A control of a dialog, such as a clicked button.
 */
public class ISControlContext extends ISDialogContext
{
	public ISControlContext(WizardServices services, WizardUI wizardUI)
	{
		super(services, wizardUI);
	}
}
