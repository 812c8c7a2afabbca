/*
 * Builds a small install tree in a temporary folder and runs InstallScript's post-install action
 * through the wizard context classes, as the wizard would. It then checks which folders and files
 * survive and how profile and config texts were rewritten for the WorkStation and Enterprise
 * types. The static helpers (text rewrite, chat component and temp file removal, deleteDir,
 * updateFEPOSettings) are also tested directly. file is shared with ExecuteAntTest.
 */
package com.installshield.esb_4_0.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.event.wizard.WizardActionContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ISDatabase;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallScriptTest
{
	/**
	 * Rewritten files are expected to end every line with the platform separator, whatever their
	 * old line endings were.
	 */
	static final String NL = System.lineSeparator();
	/**
	 * Both paths are relative to the install location and end in a slash so file names can be
	 * appended.
	 */
	static final String COMPONENTS = "esb/fes/repository/components/";
	static final String FPS = "esb/server/profiles/profile1/FPS/";

	@TempDir
	Path dir;

	/**
	 * Creates the missing parent folders, replaces any existing file and returns the path written.
	 */
	static Path file(Path root, String name, String text) throws Exception
	{
		Path file = root.resolve(name);
		Files.createDirectories(file.getParent());
		return Files.writeString(file, text);
	}

	/**
	 * Of the five components, csChat is expected to be removed by both types and Other only by
	 * WorkStation. The profile name FPS and the two localhost URLs are the texts the WorkStation
	 * rewrite replaces.
	 */
	static Path installTree(Path app) throws Exception
	{
		for (String component : new String[] { "Transformer", "JMSAdapters", "customEditors", "csChat", "Other" })
		{
			file(app, COMPONENTS + component + "/a.jar", "");
		}
		file(app, "esb/fes/lib/l.jar", "");
		file(app, "esb/fes/bin/fes.sh", "");
		file(app, FPS + "profile.xml", "<Profile name=\"FPS\">\n");
		file(app, FPS + "conf/Configs.xml", "http://localhost:1847 http://localhost:1848\n");
		file(app, "extlib/tomcat/ws/w.war", "");
		file(app, "bin/x/a_lchr.sh", "");
		file(app, "bin/keep.sh", "");
		return app;
	}

	/** Runs the post-install action as the wizard does; a null install location registers no product service. */
	static void postInstall(Path app, String installationType)
	{
		// A null installationType leaves INSTALLATION_TYPE unset, which the action is expected to
		// treat as Enterprise.
		Properties variables = new Properties();
		if (installationType != null)
		{
			variables.setProperty("INSTALLATION_TYPE", installationType);
		}
		// These are the values the WorkStation case is expected to write into profile.xml and
		// Configs.xml.
		variables.setProperty("PEER_SERVER_NAME", "peer1");
		variables.setProperty("ENTERPRISE_SERVER_IP", "http://10.1.2.3:1847");
		variables.setProperty("ENTERPRISE_SERVER_BACKUP_IP", "http://10.1.2.4:1848");
		WizardServices services = new WizardServices(new ISDatabase(variables));
		if (app != null)
		{
			Properties product = new Properties();
			product.setProperty("absoluteInstallLocation", app.toString());
			services.registerService("productService", new ProductService(product));
		}
		new InstallScript().onExecutingpostInstallAction85fa58419895211223554bfe832bf10a(new WizardActionContext(services));
	}

	/**
	 * Lists only direct children, as a set, so the assertions do not depend on listing order.
	 */
	static Set<String> names(Path folder) throws Exception
	{
		try (Stream<Path> list = Files.list(folder))
		{
			return list.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
		}
	}

	@Test
	void postInstallRebuildsFesAndPointsWorkStationAtEnterpriseServer() throws Exception
	{
		Path app = installTree(dir);
		postInstall(app, "WorkStation");
		// For WorkStation, fes/bin goes and fes/lib stays.
		assertEquals(Set.of("repository", "lib"), names(app.resolve("esb/fes")));
		assertEquals(Set.of("Transformer", "JMSAdapters", "customEditors"), names(app.resolve(COMPONENTS)));
		assertTrue(Files.exists(app.resolve("esb/fes/lib/l.jar")));
		assertEquals("<Profile name=\"peer1\">" + NL, Files.readString(app.resolve(FPS + "profile.xml")));
		// Each localhost URL is replaced in order: 1847 by ENTERPRISE_SERVER_IP and 1848 by the
		// backup address.
		assertEquals("http://10.1.2.3:1847 http://10.1.2.4:1848" + NL, Files.readString(app.resolve(FPS + "conf/Configs.xml")));
		assertEquals(Set.of("tomcat"), names(app.resolve("extlib")));
		assertEquals(Set.of("keep.sh", "x"), names(app.resolve("bin")));
		assertEquals(Set.of(), names(app.resolve("bin/x")));
		// The top level holds only bin, esb and extlib, so no temp folder is left behind.
		assertEquals(Set.of("bin", "esb", "extlib"), names(app));
	}

	@Test
	void postInstallRules() throws Exception
	{
		// Unset INSTALLATION_TYPE is Enterprise: fes keeps all but the chat components, ws and *_lchr.sh go.
		Path app = installTree(dir.resolve("enterprise"));
		postInstall(app, null);
		assertEquals(Set.of("Transformer", "JMSAdapters", "customEditors", "Other"), names(app.resolve(COMPONENTS)));
		assertEquals(Set.of("repository", "lib", "bin"), names(app.resolve("esb/fes")));
		// The profile text still ends in a bare "\n", which shows that Enterprise does not rewrite
		// the file at all.
		assertEquals("<Profile name=\"FPS\">\n", Files.readString(app.resolve(FPS + "profile.xml")));
		assertFalse(Files.exists(app.resolve("extlib/tomcat/ws")));
		assertFalse(Files.exists(app.resolve("bin/x/a_lchr.sh")));

		// No product service: no install location, and the tree is left alone.
		app = installTree(dir.resolve("noproduct"));
		// The tree is built but its path is not passed, so the action runs with no product service
		// and the checks show it touched nothing.
		postInstall(null, null);
		assertTrue(Files.exists(app.resolve(COMPONENTS + "csChat/a.jar")));
		assertTrue(Files.exists(app.resolve("extlib/tomcat/ws/w.war")));
		assertTrue(Files.exists(app.resolve("bin/x/a_lchr.sh")));

		// A component that cannot be moved into temp (a leftover there) keeps the old fes folder.
		app = installTree(dir.resolve("leftover"));
		// A file already at the component's target path under temp is expected to stop the move,
		// so the old fes folder keeps Transformer/a.jar.
		file(app, "temp/" + COMPONENTS + "Transformer/old.jar", "");
		postInstall(app, "WorkStation");
		assertTrue(Files.exists(app.resolve(COMPONENTS + "Transformer/a.jar")));
	}

	static Properties load(Path file) throws Exception
	{
		Properties properties = new Properties();
		try (Reader in = new FileReader(file.toFile()))
		{
			properties.load(in);
		}
		return properties;
	}

	@Test
	void fepoSettingsForBothTypes() throws Exception
	{
		Path cfg = file(dir, "esb/tools/fepo/bin/TACSettings.cfg", "OTHER=1\nCPS_REPOSITORY_PATH=old\n");
		new InstallScript().updateFEPOSettings("Enterprise", dir.toString());
		Properties settings = load(cfg);
		// Enterprise sets CPS_LAUNCH_IN_FEPO_JVM to false and points CPS_REPOSITORY_PATH at the
		// components folder, while keys it does not handle, such as OTHER, keep their values.
		assertEquals("false", settings.getProperty("CPS_LAUNCH_IN_FEPO_JVM"));
		assertEquals(dir.resolve(COMPONENTS).toString(), settings.getProperty("CPS_REPOSITORY_PATH"));
		assertEquals("1", settings.getProperty("OTHER"));

		new InstallScript().updateFEPOSettings("WorkStation", dir.toString());
		settings = load(cfg);
		// WorkStation empties CPS_REPOSITORY_PATH.
		assertEquals("", settings.getProperty("CPS_REPOSITORY_PATH"));
		assertEquals("1", settings.getProperty("OTHER"));
	}

	@Test
	void textRewrite() throws Exception
	{
		// The input mixes a CRLF line with a last line that has no terminator; both are expected
		// back ending in NL.
		File file = file(dir, "a.txt", "x=FPS\r\ny=FPS").toFile();
		InstallScript.FindAndReplace(file.getPath(), "FPS", "peer");
		assertEquals("x=peer" + NL + "y=peer" + NL, InstallScript.getContents(file));
		InstallScript.setContents(file, "new");
		assertEquals("new", Files.readString(file.toPath()));
		// The dot is taken literally, not as a regular expression.
		assertEquals("a-b-c", InstallScript.replace("a.b.c", ".", "-"));
	}

	@Test
	void findAndReplaceLeavesAnUnchangedFileUntouched() throws Exception
	{
		File file = file(dir, "a.txt", "x=1\r\n").toFile();
		// A fixed modification time lets the check below show that the file was not written when
		// nothing matched.
		file.setLastModified(1000000L);
		InstallScript.FindAndReplace(file.getPath(), "FPS", "peer");
		assertEquals("x=1\r\n", Files.readString(file.toPath()));
		assertEquals(1000000L, file.lastModified());
	}

	@Test
	void treeCleanUp() throws Exception
	{
		Path app = installTree(dir);
		InstallScript.deleteChatComponents(app.toString());
		assertEquals(Set.of("Transformer", "JMSAdapters", "customEditors", "Other"), names(app.resolve(COMPONENTS)));
		// Only *_lchr.sh files go; bin/keep.sh stays, and so does the emptied bin/x folder.
		InstallScript.deleteTempFiles(app.toFile());
		assertEquals(Set.of(), names(app.resolve("bin/x")));
		assertTrue(Files.exists(app.resolve("bin/keep.sh")));
		assertTrue(InstallScript.deleteDir(app.resolve("esb").toFile()));
		assertEquals(Set.of("bin", "extlib"), names(app));
		// deleteDir gives false for a path that does not exist.
		assertFalse(InstallScript.deleteDir(app.resolve("missing").toFile()));
	}
}
