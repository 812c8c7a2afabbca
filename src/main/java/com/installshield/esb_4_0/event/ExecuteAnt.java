package com.installshield.esb_4_0.event;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Runs one external command on its own thread and mirrors its output into a JList, closing the
 * wait dialog once the process has exited.
 */
class ExecuteAnt extends Thread
{
	JDialog waitdialog;
	JList list;
	JButton ok;
	DefaultListModel listmodel = new DefaultListModel();
	String command = null;

	ExecuteAnt(JDialog waitdialog,JList list, JButton ok, String command)
	{
		this.waitdialog = waitdialog;
		this.list = list;
		this.ok = ok;
		this.command = command;
	}

	public void run() throws RuntimeException
	{
		try
		{
			Process p = Runtime.getRuntime().exec(command);
			InputStreamReader  isr = new InputStreamReader(p.getInputStream());
			BufferedReader ir = new BufferedReader(isr);
			InputStreamReader  pisr = new InputStreamReader(p.getErrorStream());
			BufferedReader pir = new BufferedReader(pisr);
			// The error lines are read on a thread of their own while standard output is read, so
			// a full error pipe cannot stall the process.
			FutureTask<List<String>> errorLines = new FutureTask<List<String>>(() -> pir.lines().toList());
			new Thread(errorLines).start();
			String inputstr = null;
			final Runnable updateList = new Runnable()
			{
				public void run()
				{
					// Swing components must be touched on the event thread, so this pushes a
					// snapshot of every line collected so far.
					list.setListData(listmodel.toArray());   	
				}
			};
			
			// Standard output is read to its end before any error line is listed, so error lines
			// always appear after all normal output.
			while((inputstr = ir.readLine()) != null)
			{			
				listmodel.addElement(inputstr);
				SwingUtilities.invokeLater(updateList);				
			}
			listmodel.addAll(errorLines.get());
			SwingUtilities.invokeLater(updateList);
			ir.close();
			pir.close();

			int processStatus = p.waitFor();
			System.out.println("RUNNING ANT PROCESS STATUS : "+processStatus);
			// Disposing the modal dialog lets the blocked show() call in launchScript return.
			waitdialog.dispose();	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			waitdialog.dispose();
		}
	}
}
