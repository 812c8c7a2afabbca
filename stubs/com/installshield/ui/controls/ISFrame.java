// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.ui.controls;

import java.util.HashMap;
import java.util.Map;

/**
 * A wizard frame holding the named buttons, each disabled at first.
 */
public class ISFrame
{
	private final Map<String, ISButton> buttons = new HashMap<String, ISButton>();

	public ISFrame(String... names)
	{
		for (String name : names)
		{
			buttons.put(name, new ISButton());
		}
	}

	/**
	 * Null when the frame has no such button.
	 */
	public ISButton getButton(String name)
	{
		return buttons.get(name);
	}
}
