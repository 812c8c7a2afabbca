/*
 * Sets up the wizard frame's navigation buttons and handles their clicks. When the frame starts,
 * it turns on each of the next, back and cancel buttons that exists, and each click handler passes
 * its button on to the matching wizard step action.
 */
package com.installshield.fioranomq.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.swing.SwingWizardUI;

public class FrameRegistration {

	public void initializeUIRegistration(ISDialogFrameContext context) {
		
				ISFrame frame = context.getISFrame();
				
				// enable the next and back buttons
				
				ISButton next = frame.getButton("next");
				// A button the frame lacks comes back null and is skipped, so frames without one
				// of these buttons still start.
				if (next != null) {
					next.setEnabled(true);				
				}
				ISButton back = frame.getButton("back");
				if (back != null) {
					back.setEnabled(true);				
				}
				
				// activate Cancel button
				ISButton cancel = frame.getButton("cancel");
				if (cancel != null) {
					cancel.setEnabled(true);				
				}		
	}

	/**
	 * The cast requires a Swing wizard UI and throws ClassCastException otherwise; back and next
	 * rely on it too.
	 */
	public void buttonClickedcancel(ISControlContext context) {
		
		// perform default action
		((SwingWizardUI) context.getWizardUI()).doCancel();
	}

	public void buttonClickedback(ISControlContext context) {

		// perform default action
		((SwingWizardUI) context.getWizardUI()).doPrevious();
	}

	public void buttonClickednext(ISControlContext context) {

		// perform default action
		((SwingWizardUI) context.getWizardUI()).doNext();
	}
	
}
