/*
 * Shows the pre-uninstall summary on the console: it fetches the product summary as HTML from the
 * product service, resolves it, converts it to plain text and prints it on the TTY, logging any
 * service failure instead.
 */
package com.installshield.esb_4_0.event.dialog.console;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.HtmlToTextConverter;
import com.installshield.util.LogUtils;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/**
 * Provides a default summary for the PreUninstallSummaryPanel.
 */
public class PanelPreUninstallSummaryConsoleImpl {
	private int type = 3;
	private final String productURL = "/product.xml";

	/**
	 * Console interaction for the dialog.
	 */
	public void consoleInteractionPreUninstallSummary(ISDialogContext context) {
		// The cast assumes a console wizard UI and sits outside the try, so a different UI type is
		// not caught by the handler below.
		TTYDisplay tty = ((ConsoleWizardUI)context.getWizardUI()).getTTY();
		try {
			ProductService ps = (ProductService) context.getService("productService");
			Properties summaryProps = ps.getProductSummary(productURL, type, "html");
			String summary = summaryProps.getProperty("summary.msg");
			// Resolution runs before HTML conversion, so resolved values are converted along with
			// the markup.
			summary = context.getServices().resolveString(summary);
			HtmlToTextConverter converter = new HtmlToTextConverter();
			summary = converter.convertText(summary).trim();
			tty.printPage(summary);
		} catch (ServiceException se) {
			// On failure nothing is printed and the dialog carries on.
			LogUtils.getLog().logEvent(this, "err", se);
		}
	}
}
