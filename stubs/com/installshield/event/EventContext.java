// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.event;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * What every event context hands to a handler.
 */
public class EventContext
{
	private final WizardServices services;

	public EventContext(WizardServices services)
	{
		this.services = services;
	}

	public WizardServices getServices()
	{
		return services;
	}

	public Object getService(String name) throws ServiceException
	{
		return services.getService(name);
	}
}
