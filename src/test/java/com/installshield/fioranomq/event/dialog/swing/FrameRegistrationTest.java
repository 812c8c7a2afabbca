/*
 * Checks FrameRegistration in two parts. Frame setup is expected to enable only next, back and
 * cancel. The three click handlers are expected to move a SwingWizardUI over its panels or cancel
 * it. The registration and the variable-free services are shared by all three tests.
 */
package com.installshield.fioranomq.event.dialog.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.service.ISDatabase;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.swing.SwingWizardUI;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class FrameRegistrationTest
{
	final WizardServices services = new WizardServices(new ISDatabase(new Properties()));
	final FrameRegistration registration = new FrameRegistration();

	@Test
	void setUpEnablesNextBackAndCancel()
	{
		// help is expected to stay disabled, as every button is at first.
		ISFrame frame = new ISFrame("next", "back", "cancel", "help");
		registration.initializeUIRegistration(new ISDialogFrameContext(services, frame));
		assertTrue(frame.getButton("next").isEnabled());
		assertTrue(frame.getButton("back").isEnabled());
		assertTrue(frame.getButton("cancel").isEnabled());
		assertFalse(frame.getButton("help").isEnabled());
	}

	@Test
	void aFrameWithoutBackIsSkippedThere()
	{
		// With no back button, getButton gives null for back; setup is still expected to enable
		// next and cancel.
		ISFrame frame = new ISFrame("next", "cancel");
		registration.initializeUIRegistration(new ISDialogFrameContext(services, frame));
		assertTrue(frame.getButton("next").isEnabled());
		assertTrue(frame.getButton("cancel").isEnabled());
	}

	@Test
	void buttonsMoveTheSwingWizard()
	{
		// next moves from Welcome to License, back returns to Welcome, and cancel makes the
		// current panel null.
		SwingWizardUI ui = new SwingWizardUI(List.of("Welcome", "License", "Destination"));
		ISControlContext context = new ISControlContext(services, ui);
		registration.buttonClickednext(context);
		assertEquals("License", ui.getCurrentPanel());
		registration.buttonClickedback(context);
		assertEquals("Welcome", ui.getCurrentPanel());
		registration.buttonClickedcancel(context);
		assertNull(ui.getCurrentPanel());
	}
}
