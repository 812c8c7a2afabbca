// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.event.ui;

import com.installshield.event.EventContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.service.WizardServices;

public class ISDialogFrameContext extends EventContext
{
	private final ISFrame frame;

	public ISDialogFrameContext(WizardServices services, ISFrame frame)
	{
		super(services);
		this.frame = frame;
	}

	public ISFrame getISFrame()
	{
		return frame;
	}
}
