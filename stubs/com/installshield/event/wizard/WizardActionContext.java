// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.event.wizard;

import com.installshield.event.EventContext;
import com.installshield.wizard.service.WizardServices;

public class WizardActionContext extends EventContext
{
	public WizardActionContext(WizardServices services)
	{
		super(services);
	}
}
