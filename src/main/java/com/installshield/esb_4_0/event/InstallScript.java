/*
 * Runs as a post-install wizard action. It reads the installation type and install folder from the
 * wizard services, removes chat components, and for a WorkStation install rebuilds the esb/fes
 * tree so only the Transformer, JMSAdapters, customEditors and lib folders remain. It then points
 * the FPS profile and config files at the peer and enterprise servers. Each step sits in its own
 * try block and failures are swallowed, so later steps still run. The static helpers do recursive
 * deletes, whole-file text reads and writes, and find-and-replace. launchScript shows a modal
 * dialog that lists a command's output, produced by an ExecuteAnt thread.
 */
package com.installshield.esb_4_0.event;

import com.installshield.event.wizard.WizardActionContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The InstallScript class is where you are to 
 * write the code for your custom actions. You use this code to call
 * methods of the various InstallShield Java Beans.
 */
public class InstallScript {

	public InstallScript() {
	}

	/**
	 * Reads every input through context, and the later steps depend on installationType and
	 * installLocation from this first block. If the type lookup throws, installationType stays
	 * null, the equalsIgnoreCase call below throws, and the outer catch skips all WorkStation
	 * steps.
	 */
	public void onExecutingpostInstallAction85fa58419895211223554bfe832bf10a(
		WizardActionContext context) {

		String installationType = null;
		String installLocation = null;
		try {
			installationType =
				context.getServices().getISDatabase().getVariableValue(
					"INSTALLATION_TYPE");
			// An unset INSTALLATION_TYPE variable counts as an Enterprise install, which skips the
			// WorkStation branch.
			if (installationType == null) {
				installationType = "Enterprise";
			}

			ProductService productService =
				(ProductService)context.getService("productService");

			installLocation =
				(String)productService.getProductBeanProperty(
					"/product.xml",
					null,
					"absoluteInstallLocation");

			deleteChatComponents(installLocation);
		} catch (ServiceException se) {
		} catch (Exception exe) { 
		}

		try{
		
		if(installationType.equalsIgnoreCase("WorkStation")){
	           try {
	           String fesPath = "esb" + File.separator + "fes";
	           String relPath = fesPath + File.separator + "repository" + File.separator + "components";
	           
	           String transRepoPath;
			   String jmsAdaptersRepoPath;
			   String custeditorRepoPath;
	           // Staging root is <install>/temp. The kept folders are rebuilt under it with the
	           // same relative layout as the live tree.
	           String targetInstallInstallLocation = installLocation + File.separator + "temp";
	           
	           String targetrealPath = targetInstallInstallLocation + File.separator + relPath;
	           
				transRepoPath = relPath+File.separator+"Transformer";
				jmsAdaptersRepoPath = relPath+File.separator+"JMSAdapters";
				custeditorRepoPath = relPath+File.separator+"customEditors";

				File toBeDeletedinstallLocation = new File(installLocation + File.separator + fesPath);
				File targetInstallLocation = new File(targetInstallInstallLocation);
				
				targetInstallLocation.mkdir();

				File targetDir = new File(targetrealPath);
				// mkdirs creates every missing parent, so <install>/temp/esb/fes also exists as
				// the target of the lib move below.
				targetDir.mkdirs();				
				boolean moved = true;

				//to move Transformer

				String srcStr = installLocation + File.separator + transRepoPath;
				File srcdir = new File(srcStr);
				String targetStr = targetrealPath;

				// renameTo keeps the folder name under the new parent. If it fails while the source
				// is still there, the old fes folder is kept below, so the source is not lost.
				if(!srcdir.renameTo(new File(targetStr, srcdir.getName())))	
				{
					// A source that still exists after a failed rename clears moved. A source that
					// never existed leaves moved true, so a missing component folder does not
					// block replacing fes.
					moved &= !srcdir.exists();
				}


				//to move JMSAdapters

				srcStr = installLocation + File.separator + jmsAdaptersRepoPath;
				srcdir = new File(srcStr);
				targetStr = targetrealPath;

				if(!srcdir.renameTo(new File(targetStr, srcdir.getName())))	
				{
					moved &= !srcdir.exists();
				}

				//to move customEditors

				srcStr = installLocation + File.separator + custeditorRepoPath;
				srcdir = new File(srcStr);
				targetStr = targetrealPath;

				if(!srcdir.renameTo(new File(targetStr, srcdir.getName())))	
				{
					moved &= !srcdir.exists();
				}

				//to move FES lib folder

				srcStr = installLocation + File.separator + fesPath + File.separator + "lib";
				srcdir = new File(srcStr);
				// lib goes directly under temp/esb/fes, not under the components folder, so it
				// keeps its place beside repository.
				targetStr = targetInstallInstallLocation + File.separator + fesPath;

				if(!srcdir.renameTo(new File(targetStr, srcdir.getName())))	
				{
					moved &= !srcdir.exists();
				}

				//to delete old FES folder
				boolean toBeDeletedStatus = moved && deleteDir(toBeDeletedinstallLocation);

				// Only when the old fes tree is fully gone is temp/esb/fes moved back as esb/fes, and
				// only when that move succeeds is temp removed. A partial delete leaves both in place.
				if(toBeDeletedStatus)
				{
					String targetPath = targetInstallInstallLocation + File.separator + fesPath;
					File targetPathDir = new File(targetPath);
					String basePath = installLocation + File.separator;
					String endpath = "esb";
					
					// Renames <install>/temp/esb/fes to <install>/esb/fes, because getName() of
					// the staged folder is "fes".
					if(targetPathDir.renameTo(new File(basePath + endpath, targetPathDir.getName())))	
					{
						deleteDir(targetInstallLocation);
					}
				}					


			try {	        
			   String jmsGroupName = "Profile name=\"FPS\"";
			   String fpsUrl = "http://localhost:1847";
			   String fpsBackupUrl = "http://localhost:1848";
			   // Points at profile1/FPS under esb/server/profiles. Both the profile file and
			   // conf/Configs.xml are rewritten in place.
			   String fpsPath = "esb" + File.separator + "server" + File.separator + "profiles" + File.separator + "profile1" + File.separator + "FPS";
			   String profilePath = fpsPath + File.separator + "profile.xml";
			   String cfgPath = fpsPath + File.separator + "conf" + File.separator + "Configs.xml";

	           
	           String qualifiedProfilePath = installLocation + File.separator + profilePath;
	           String qualifiedCfgPath = installLocation + File.separator + cfgPath;

			   // If any of these variables is null, replaceAll in FindAndReplace throws, the
			   // exception is swallowed there, and that file is left unchanged.
			   String peerServer = context.getServices().getISDatabase().getVariableValue("PEER_SERVER_NAME");
			   String replaceStr = "Profile name=\"" + peerServer + "\"";
			   String newUrl = context.getServices().getISDatabase().getVariableValue("ENTERPRISE_SERVER_IP");
			   String newBackupUrl = context.getServices().getISDatabase().getVariableValue("ENTERPRISE_SERVER_BACKUP_IP");

			   FindAndReplace(qualifiedProfilePath,jmsGroupName,replaceStr);
			   FindAndReplace(qualifiedCfgPath,fpsUrl,newUrl);
			   FindAndReplace(qualifiedCfgPath,fpsBackupUrl,newBackupUrl);
			}catch (ServiceException exe) {
			} catch (Exception exe) {
			}
		           			
		           }catch(Exception exe)
		            {}
	        
		}
		}catch(Exception exe)
		{}

		try{
		// Runs for every installation type. deleteDir returns false without error when the folder
		// is absent.
		String fileNameToDeleted = installLocation + File.separator + "extlib"+File.separator+"tomcat"+File.separator+"ws";
		deleteDir(new File(fileNameToDeleted));
		}catch(Exception se){}

		try{
		File tempFile = new File(installLocation);
		deleteTempFiles(tempFile);
		}catch(Exception se){}

		
	}

	/**
	 * Loads TACSettings.cfg, changes two keys, and writes the whole file back. If the file cannot
	 * be read, the loaded set is empty and only the keys set here are written. store rewrites
	 * every entry and adds the comment line and a timestamp line.
	 */
	public void updateFEPOSettings(String type, String loc) {
		String fileName =	loc + File.separator + "esb" + File.separator + "tools"
			+ File.separator + "fepo" + File.separator + "bin"
			+ File.separator + "TACSettings.cfg";
	
		Properties properties = new Properties();
	
		try(FileInputStream in = new FileInputStream(fileName)){
			properties.load(in);
		} catch (IOException ee){}

		if (type.equalsIgnoreCase("WorkStation"))
		{
			// A WorkStation install gets an empty repository path. Other types get launch-in-JVM
			// false and the absolute components path.
			properties.setProperty("CPS_REPOSITORY_PATH", "");
		}
		else
		{
			properties.setProperty("CPS_LAUNCH_IN_FEPO_JVM", "false");
			properties.setProperty("CPS_REPOSITORY_PATH",	loc + File.separator + "esb" + File.separator + "fes"
			+ File.separator + "repository" + File.separator + "components");
		}
		try(FileOutputStream out = new FileOutputStream(fileName)){
			properties.store(out, "Generated by SOA");
		} catch(IOException et){}
	}
	
    /**
     * Scans left to right and replaces non-overlapping matches literally, with no regex. For
     * example, replace("aaa","aa","b") finds "aa" at 0, resumes at 2 and returns "ba".
     */
    static String replace(String str, String pattern, String replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            s = e+pattern.length();
        }
        result.append(str.substring(s));
        return result.toString();
    }

	/**
	 * Depth-first delete: children are removed before their parent, and the first child that fails
	 * stops the walk and returns false, leaving the rest in place. A plain file is deleted
	 * directly. A missing path returns false.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i=0; i<children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
    
		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * Walks the whole tree but deletes only files whose names end in _lchr.sh. Directories are
	 * never removed, and a failed delete is ignored.
	 */
	public static void deleteTempFiles(File file) {           
			if (file.isDirectory())
			{
				String[] children = file.list();
				for (int i=0; i<children.length; i++)
				{
					deleteTempFiles(new File(file, children[i]));
				}
			}
			else
			{
				if(file.getName().endsWith("_lchr.sh")){
					file.delete();
				}
			}		
	}
	
	public static void deleteChatComponents(String installLoc) {           
		String osName = System.getProperty("os.name");

		String folderToBeDeleted = installLoc + File.separator + "esb" + File.separator + "fes" 
								+ File.separator + "repository" + File.separator + "components";

		String cschat = folderToBeDeleted + File.separator + "csChat";
		String vbchat = folderToBeDeleted + File.separator + "vbchat";
		String vcchat = folderToBeDeleted + File.separator + "vcChat";
			
		// os.name must equal Linux or SunOS exactly, ignoring case. On any other system the chat
		// folders stay.
		if(osName.equalsIgnoreCase("Linux") ||
							osName.equalsIgnoreCase("SunOS")){
			try
			{
				deleteDir(new File(cschat));
				deleteDir(new File(vbchat));
				deleteDir(new File(vcchat));				
			}catch(Exception e){}
		}
					
	}
	/**
	 * replaceAll treats toBeReplaced as a regular expression, and $ or \ in replacingWith as group
	 * references. The file is rewritten only when the text changed, so an unreadable file, read as
	 * "", is never overwritten.
	 */
	public static void FindAndReplace(String fileName, String toBeReplaced, String replacingWith)
	{	   
		try {
			String fileString = getContents(new File(fileName));		

			String newString = fileString.replaceAll(toBeReplaced, replacingWith);
				
			if (!newString.equals(fileString))
			{
				setContents(new File(fileName), newString);
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the text line by line, ending each line with the platform separator. This
	 * normalises line endings and adds a final separator even when the file had none. Read errors
	 * are printed and return whatever was read so far.
	 */
	public static String getContents(File aFile) {
	    StringBuffer contents = new StringBuffer();
	    
	    //declared here only to make visible to finally clause
		BufferedReader input = null;
    	try {
			//use buffering, reading one line at a time
			//FileReader always assumes default encoding is OK!
			input = new BufferedReader( new FileReader(aFile) );
			String line = null; //not declared within while loop
			/*
			 * readLine is a bit quirky :
			 * it returns the content of a line MINUS the newline.
			 * it returns null only for the END of the stream.
			 * it returns an empty String if two newlines appear in a row.
			 */
			while (( line = input.readLine()) != null){
	      		contents.append(line);
	      		contents.append(System.getProperty("line.separator"));
	    	}
	    }
	    catch (FileNotFoundException ex) {
	    	ex.printStackTrace();
		}
		catch (IOException ex){
			ex.printStackTrace();
		}
		finally {
			try {
	        	if (input!= null) {
	          		//flush and close both "input" and its underlying FileReader
	          		input.close();
	        	}
	      	}
	      	catch (IOException ex) {
	        	ex.printStackTrace();
	      	}
		}		
		
		return contents.toString();
  	}

	/**
	 * Refuses a null, missing, non-file or read-only target before opening it, then overwrites the
	 * entire file with the default encoding.
	 */
	public static void setContents(File aFile, String aContents)
      					throws FileNotFoundException,
            			IOException {
		if (aFile == null) {
			throw new IllegalArgumentException("File should not be null.");
		}
		if (!aFile.exists()) {
			throw new FileNotFoundException("File does not exist: " + aFile);
		}
		if (!aFile.isFile()) {
			throw new IllegalArgumentException("Should not be a directory: " + aFile);
		}
		if (!aFile.canWrite()) {
			throw new IllegalArgumentException("File cannot be written: " + aFile);
		}

    	//declared here only to make visible to finally clause
      	Writer output = null;
      	try {
        	//use buffering
        	//FileWriter always assumes default encoding is OK!
        	output = new BufferedWriter( new FileWriter(aFile) );
        	output.write( aContents );
      	}
	    finally {
	        if (output != null) {
	        	//flush and close both "output" and its underlying FileWriter
	        	output.close();
	        }
	    }
	}

	private void launchScript(String commandToRun) {
			
			// Modal, owned by a fresh hidden JDialog. show() below blocks the caller until the
			// dialog is disposed.
			final JDialog waitdisplay = new JDialog(new JDialog(), "Updating FES IP", true);
			Container c = waitdisplay.getContentPane();
			c.setLayout(new BorderLayout() );
			c.add(new JLabel("Updating FES Ip for Worklist Manager...",JLabel.CENTER),BorderLayout.NORTH);
			JList list = new JList();
			list.setVisibleRowCount(5);
			JScrollPane dynamic = new JScrollPane(list);
			dynamic.setPreferredSize(new Dimension(500, 300));
			c.add(dynamic,BorderLayout.CENTER);
			
			JPanel buttonPane = new JPanel();
			c.add(buttonPane, BorderLayout.SOUTH );
			JButton button = new JButton("DONE");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae)
				{
					waitdisplay.dispose();
                }
            });
			buttonPane.add(button);
			// The button stays disabled here. The dialog closes when ExecuteAnt disposes it after
			// the process ends or fails.
			button.setEnabled(false);
			
            Thread t1 = new ExecuteAnt(waitdisplay,list, button, commandToRun);
            // The thread starts before show() blocks, so the command's output fills the list while
            // the modal dialog is open.
            t1.start();
            System.out.println("AFTER THREAD STARTED..");
			waitdisplay.setSize(400, 200);
	    	waitdisplay.setLocation(300, 200);
            waitdisplay.show();
            waitdisplay.toFront();
            waitdisplay.setFocusable(true);
	}



}
