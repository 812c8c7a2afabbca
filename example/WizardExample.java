// Plays the installer wizard's part: builds the stand-in's contexts (stubs/) from a properties file
// and calls the event handlers as the wizard would.

import com.installshield.esb_4_0.event.InstallScript;
import com.installshield.esb_4_0.event.dialog.console.PanelPreUninstallSummaryConsoleImpl;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.event.wizard.WizardActionContext;
import com.installshield.fioranomq.event.dialog.swing.FrameRegistration;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ISDatabase;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.Stream;

public class WizardExample
{
	/**
	 * The first argument picks the handler to run and the second names the properties file; only
	 * frame takes more arguments, the names of the buttons to click in order.
	 */
	private static final String USAGE = "usage: post-install|fepo-settings|pre-uninstall-summary FILE, or frame FILE [next|back|cancel ...]";

	public static void main(String[] args) throws Exception
	{
		// fail exits the JVM, so nothing below runs without both a handler name and a file.
		if (args.length < 2)
		{
			fail(USAGE);
		}
		Properties file = new Properties();
		try (Reader in = new FileReader(args[1]))
		{
			file.load(in);
		}
		// product.NAME keys are the product's properties, keys without a dot the install variables.
		Properties variables = new Properties();
		Properties product = new Properties();
		// Keys are split three ways: product.absoluteInstallLocation=/opt/app becomes product
		// property absoluteInstallLocation, and INSTALLATION_TYPE=WorkStation becomes a variable;
		// frame.buttons and wizard.panels fit neither set and are read from file directly in the
		// frame case.
		for (String key : file.stringPropertyNames())
		{
			if (key.startsWith("product."))
			{
				// Drops the eight-character "product." prefix.
				product.setProperty(key.substring("product.".length()), file.getProperty(key));
			}
			else if (key.indexOf('.') < 0)
			{
				variables.setProperty(key, file.getProperty(key));
			}
		}
		WizardServices services = new WizardServices(new ISDatabase(variables));
		// With no product.* key no product service is registered, so a handler that asks for it
		// gets the ServiceException that WizardServices.getService throws.
		if (!product.isEmpty())
		{
			services.registerService("productService", new ProductService(product));
		}
		// Null when the file has no product.absoluteInstallLocation; post-install still runs the
		// action and only skips the listing, while fepo-settings stops with status 2.
		String location = product.getProperty("absoluteInstallLocation");

		switch (args[0])
		{
		case "post-install":
			new InstallScript().onExecutingpostInstallAction85fa58419895211223554bfe832bf10a(new WizardActionContext(services));
			if (location == null)
			{
				System.out.println("no product.absoluteInstallLocation: the action had no install tree to work on");
				break;
			}
			System.out.println("install tree after the post-install action:");
			Path root = Paths.get(location);
			try (Stream<Path> tree = Files.walk(root))
			{
				// Files.walk includes the root, which sorts ahead of every path under it, so
				// skip(1) drops only the root; /opt/app/bin/keep.sh is printed as "  bin/keep.sh".
				tree.sorted().skip(1).forEach(p -> System.out.println("  " + root.relativize(p)));
			}
			break;
		case "fepo-settings":
			if (location == null)
			{
				fail("no product.absoluteInstallLocation");
			}
			// An unset INSTALLATION_TYPE is passed as "Enterprise".
			new InstallScript().updateFEPOSettings(variables.getProperty("INSTALLATION_TYPE", "Enterprise"), location);
			Path cfg = Paths.get(location, "esb", "tools", "fepo", "bin", "TACSettings.cfg");
			System.out.println(Files.exists(cfg) ? Files.readString(cfg) : cfg + " was not written");
			break;
		case "pre-uninstall-summary":
			new PanelPreUninstallSummaryConsoleImpl().consoleInteractionPreUninstallSummary(new ISDialogContext(services, new ConsoleWizardUI()));
			break;
		case "frame":
			// For example, frame.buttons=next,back,cancel gives a frame with three buttons, all
			// disabled until the registration below runs.
			String[] buttons = file.getProperty("frame.buttons", "").split(",");
			ISFrame frame = new ISFrame(buttons);
			SwingWizardUI ui = new SwingWizardUI(Arrays.asList(file.getProperty("wizard.panels", "").split(",")));
			FrameRegistration registration = new FrameRegistration();
			// The loop that follows reports which of the frame's buttons initializeUIRegistration
			// enabled; every name comes from the frame itself, so getButton cannot return null
			// there.
			registration.initializeUIRegistration(new ISDialogFrameContext(services, frame));
			for (String name : buttons)
			{
				System.out.println(name + ": " + (frame.getButton(name).isEnabled() ? "enabled" : "disabled"));
			}
			System.out.println("panel: " + ui.getCurrentPanel());
			// As the wizard does, a click on an enabled button calls the handler named after it.
			for (String click : Arrays.copyOfRange(args, 2, args.length))
			{
				ISButton button = frame.getButton(click);
				// Checked before the reflective call, so a missing or disabled button ends with
				// status 2 instead of an invoked handler.
				if (button == null || !button.isEnabled())
				{
					fail(click + ": the frame has no enabled button of that name");
				}
				// The handler name is "buttonClicked" plus the argument as given, so "next" finds
				// buttonClickednext while "Next" finds no method, and the NoSuchMethodException
				// leaves main.
				FrameRegistration.class.getMethod("buttonClicked" + click, ISControlContext.class).invoke(registration, new ISControlContext(services, ui));
				// The current panel is null only after doCancel, so a cancel click prints
				// "cancelled".
				System.out.println(click + " -> " + (ui.getCurrentPanel() == null ? "cancelled" : ui.getCurrentPanel()));
			}
			break;
		default:
			fail(USAGE);
		}
	}

	/**
	 * Prints to standard error and exits with status 2; it never returns, which is why callers
	 * need no return after it.
	 */
	private static void fail(String message)
	{
		System.err.println(message);
		System.exit(2);
	}
}
