/*
 * Starts the server application, letting only one copy run at a time through a file lock, and
 * either starts at once or asks for a sign-in first. When the first argument is -A, in any case,
 * the constructor sets the current user to -a and calls init without maximizing the window.
 * Otherwise it shows DialogSignIn, whose button runs ValidateSignInAction, and that calls
 * init(true) after a correct password. init builds the GuiCenter, then the main window, then the
 * ServerManagement. A shutdown hook releases the lock and deletes the lock file when this copy
 * holds it.
 */
package server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.MainGUI;
import server.gui.dialogbox.DialogSignIn;
import server.util.LabelUtil;

public class Main {
	private FileIOManager fileIO = null;
	private INIFileManager iniFile = null;
	private GuiCenter guiCenter = null;
	private Logger log = null;

	private File fileName = null;
	private FileChannel fileChannel = null;
	/**
	 * The lock, channel and file stay in fields for the whole run so that the lock lasts until
	 * unlockFile.
	 */
	private FileLock filelock = null;

	/**
	 * This is set only by a successful sign-in; after -A it is still null when passed to
	 * GuiCenter.
	 */
	private PwdManager pwdF = null;
	private DialogSignIn dlgSignIn = null;

	public Main(String[] args){
        LabelUtil.setProperties();
	    // The property is set before the first getLogger call so that Log4j 2 finds this
	    // configuration when it initializes.
	    System.setProperty("log4j.configurationFile", "server/resource/log4j2.xml");
	    this.log = LogManager.getLogger(this.getClass().getName());

        if (this.checkAppRuntime(LabelUtil.appName)) {
        	this.fileIO = new FileIOManager();

		    String str_args = null;
			if ((args != null) && (args.length > 0)) {
				str_args = args[0].trim();
		    }

			if (str_args == null) {
				str_args = "";
			}
        	if(str_args.equalsIgnoreCase("-A")){
        		this.fileIO.setUserCurrent("-a");
        		init(false);
        	}else {
    			this.dlgSignIn = new DialogSignIn("Sign In", "group-key.png", this.ValidateSignInAction);
			}
        }else{
        	String msgErr = "Only 1 instance of application can run." + LabelUtil.endline
        			+ "Cann't open same application at the same time.";

            JOptionPane.showMessageDialog(null, msgErr, "Error", JOptionPane.ERROR_MESSAGE);
        }
	}

	public static void main(String[] args) throws Exception {
		new Main(args);
	}

	private void init(boolean isMaximize){
    	// log application

		this.log.info("****************************************");
    	this.log.info("Start Program " + LabelUtil.project_name + " " + LabelUtil.project_version);
    	this.log.info("****************************************");

    	this.iniFile = new INIFileManager(this.fileIO);

    	this.fileIO.moveDBXMLToDirectory();

    	// show GUI

    	this.guiCenter = new GuiCenter(this.fileIO, this.iniFile, new SQLiteManager(), this.pwdF);

    	@SuppressWarnings("unused")
		MainGUI mainFrame = new MainGUI(this.guiCenter, isMaximize);

    	// start MJServer
    	this.guiCenter.ini(new ServerManagement(this.guiCenter, this.fileIO));
	}

	private synchronized boolean checkAppRuntime(String appName){
		boolean result = true;

		try{
			this.fileName = new File(appName + ".lock");

			// The existing file is locked as it is: a stale one left by a crash holds no lock, and one
			// that another copy holds makes the lock below fail.
			this.fileChannel = new RandomAccessFile(this.fileName, "rw").getChannel();
			// tryLock returns null instead of waiting when another process holds the lock, so a
			// second copy gets false and shows the error dialog.
			this.filelock = this.fileChannel.tryLock();

			if (this.filelock == null) {
				result = false;
				this.fileChannel.close();
			}

            // The hook is added even when the lock failed. In that case unlockFile does nothing
            // because filelock is null, so only the copy holding the lock deletes the lock file.
            ShutdownHook shutdownHook = new ShutdownHook();
            Runtime.getRuntime().addShutdownHook(shutdownHook);

            this.log.info("Application Running.....");
		} catch (IOException e) {
			result = false;

	    	this.log.error("Application Runtime IOException:" + e.getMessage());
			e.printStackTrace();
			throw new RuntimeException("Could not start process.", e);
		}

		return result;
	}

    private synchronized void unlockFile(){
        try{
            if(this.filelock != null){
            	this.filelock.release();
                this.fileChannel.close();
                this.fileName.delete();
            }
        }catch(IOException e){
	    	this.log.error("Unlock File IOException:" + e.getMessage());
			e.printStackTrace();
        }
    }

    class ShutdownHook extends Thread{
        public void run(){
            unlockFile();
        }
    }

    public ActionListener ValidateSignInAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			boolean permissionLogin = false;
			String userLogin = null, passLogin = null;

			if (dlgSignIn != null) {
				userLogin = dlgSignIn.getUserName();
				passLogin = dlgSignIn.getPassWord();

				// An empty user name puts focus on the user field and a wrong password on the
				// password field. Either failure shows the login error label and leaves the dialog
				// open.
				if (userLogin == null || userLogin.length() == 0) {
					dlgSignIn.getUserField().grabFocus();
				} else {
					pwdF = new PwdManager(fileIO);
					if (pwdF.checkPasswordLogIn(userLogin, passLogin, false)) {
						permissionLogin = true;
					} else {
						dlgSignIn.getPassField().grabFocus();
					}
				}

				if (permissionLogin) {
					dlgSignIn.setVisible(false);
					dlgSignIn.dispose();

					init(true);
				} else {
					dlgSignIn.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
				}
			}
		}
	};
}
