// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
// Plain Java: it opens no window.
package com.installshield.wizard.swing;

import com.installshield.wizard.WizardUI;

import java.util.List;

/**
 * Moves over a list of panels, starting at the first.
 */
public class SwingWizardUI implements WizardUI
{
	private final List<String> panels;
	private int current = 0;
	private boolean cancelled = false;

	public SwingWizardUI(List<String> panels)
	{
		this.panels = panels;
	}

	public void doNext()
	{
		current = Math.min(current + 1, panels.size() - 1);
	}

	public void doPrevious()
	{
		current = Math.max(current - 1, 0);
	}

	public void doCancel()
	{
		cancelled = true;
	}

	/**
	 * Null once the wizard is cancelled.
	 */
	public String getCurrentPanel()
	{
		return cancelled ? null : panels.get(current);
	}
}
