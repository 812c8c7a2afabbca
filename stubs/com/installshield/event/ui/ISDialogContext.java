// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.event.ui;

import com.installshield.event.EventContext;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardServices;

public class ISDialogContext extends EventContext
{
	private final WizardUI wizardUI;

	public ISDialogContext(WizardServices services, WizardUI wizardUI)
	{
		super(services);
		this.wizardUI = wizardUI;
	}

	public WizardUI getWizardUI()
	{
		return wizardUI;
	}
}
