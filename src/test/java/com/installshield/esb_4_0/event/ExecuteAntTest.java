package com.installshield.esb_4_0.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs a display (Xvfb). */
class ExecuteAntTest
{
	@Test
	void listsStandardThenErrorOutputAndClosesTheDialog(@TempDir Path dir) throws Exception
	{
		Path command = InstallScriptTest.file(dir, "cmd.sh", "echo out1\necho err1 >&2\necho out2\n");
		JDialog dialog = new JDialog(new JDialog(), "Updating FES IP", true);
		dialog.pack();
		JList list = new JList();
		ExecuteAnt run = new ExecuteAnt(dialog, list, new JButton("DONE"), "sh " + command);
		run.start();
		run.join(10000);
		SwingUtilities.invokeAndWait(() -> {});
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < list.getModel().getSize(); i++)
		{
			shown.add(list.getModel().getElementAt(i));
		}
		assertEquals(List.of("out1", "out2", "err1"), shown);
		assertFalse(dialog.isDisplayable());
	}
}
