/*
 * Runs the console pre-uninstall summary with the product service present or missing, capturing
 * standard output and standard error. Output is where the page is printed, and error is where the
 * log writes. restore puts the original streams back after each test so later tests print normally
 * again.
 */
package com.installshield.esb_4_0.event.dialog.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ISDatabase;
import com.installshield.wizard.service.WizardServices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PanelPreUninstallSummaryConsoleImplTest
{
	final PrintStream out = System.out;
	final PrintStream err = System.err;
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	final ByteArrayOutputStream logged = new ByteArrayOutputStream();

	@AfterEach
	void restore()
	{
		System.setOut(out);
		System.setErr(err);
	}

	void summary(Properties product)
	{
		Properties variables = new Properties();
		// The & in the value checks that the summary's HTML escaping is undone in the printed
		// text.
		variables.setProperty("USER_NAME", "Ann & Bob");
		WizardServices services = new WizardServices(new ISDatabase(variables));
		if (product != null)
		{
			services.registerService("productService", new ProductService(product));
		}
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(logged, true));
		new PanelPreUninstallSummaryConsoleImpl().consoleInteractionPreUninstallSummary(new ISDialogContext(services, new ConsoleWizardUI()));
	}

	@Test
	void printsTheSummaryAsTextWithVariablesResolved()
	{
		Properties product = new Properties();
		// The angle brackets check the same escaping round trip for product property values.
		product.setProperty("name", "Event <Server>");
		product.setProperty("installedBy", "${USER_NAME}");
		summary(product);
		// Properties are expected sorted by name and one per line, with ${USER_NAME} replaced by
		// the variable's value.
		assertEquals("installedBy: Ann & Bob\nname: Event <Server>" + System.lineSeparator(), printed.toString());
	}

	@Test
	void aServiceExceptionIsOnlyLogged()
	{
		// Without a registered product service, getService throws ServiceException; the panel is
		// expected to print nothing and only log a line naming the exception.
		summary(null);
		assertEquals("", printed.toString());
		assertTrue(logged.toString().contains("ServiceException"), logged.toString());
	}
}
