/*
 * Runs ExecuteAnt as a thread on a shell command and checks two things: the lines it collects in a
 * JList, and that it disposes its modal dialog afterwards. Both are checked for a command that
 * runs and for one that cannot be started. runIn builds the dialog, waits for the thread, then
 * drains the Swing event queue before the assertions read anything.
 */
package com.installshield.esb_4_0.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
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
		// More error output than a pipe holds, written before standard output ends.
		Path command = InstallScriptTest.file(dir, "cmd.sh", "echo out1\nyes err1 | head -n 20000 >&2\necho out2\n");
		JList list = new JList();
		JDialog dialog = runIn(list, "sh " + command);
		// 20002 lines are expected: out1 and out2, then the 20000 err1 lines, the last of which
		// sits at index 20001.
		assertEquals(20002, list.getModel().getSize());
		assertEquals(List.of("out1", "out2", "err1"), List.of(list.getModel().getElementAt(0), list.getModel().getElementAt(1), list.getModel().getElementAt(20001)));
		assertFalse(dialog.isDisplayable());

		// A command that cannot be started still closes the dialog.
		assertFalse(runIn(new JList(), "no-such-command-here").isDisplayable());
	}

	static JDialog runIn(JList list, String command) throws Exception
	{
		JDialog dialog = new JDialog(new JDialog(), "Updating FES IP", true);
		dialog.pack();
		ExecuteAnt run = new ExecuteAnt(dialog, list, new JButton("DONE"), command);
		run.start();
		// The wait is capped at ten seconds, so a hung command leads to failed assertions rather
		// than a blocked test.
		run.join(10000);
		// An empty task run with invokeAndWait returns only after the events queued before it have
		// run, so list updates and the dispose queued by ExecuteAnt are visible.
		SwingUtilities.invokeAndWait(() -> {});
		return dialog;
	}
}
