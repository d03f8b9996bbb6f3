/*
 * Runs a background thread that wakes about once a minute and compares the current short time
 * string against configured values. When resetting is enabled and either reset time matches, it
 * launches the configured restart file and exits the JVM. Otherwise, after a three-minute start
 * delay, it computes a list of memory-check times once and runs a heap check with garbage
 * collection whenever one of them matches. setDone(false) ends both the main loop and any sleep in
 * progress within about a second.
 */
package server;

import java.awt.Desktop;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class CheckResetApplication extends Thread {
	
	/**
	 * Loop flag: the thread keeps running while this is true, so setDone(false) stops it.
	 */
	private boolean isDone = true;
	private GuiCenter guiCenter = null;
	private boolean isProcess = false;
	private String processTime1 = null;
	private String processTime2 = null;
	private Logger log = null;
	private int countClearMemory = 0;
	/**
	 * 2^20 bytes, so every memory figure is in whole megabytes, rounded down.
	 */
	private int mbUnit = 1048576;
	private String strUnit = " MB";
	private boolean isFirstTime = true;
	
	public CheckResetApplication(GuiCenter guiCenter) throws Exception{
		super();
		this.guiCenter = guiCenter;
		// Reset settings are read once here; later changes arrive only through the setters.
		this.isProcess = this.guiCenter.getFileIO().isResetApp();
		this.processTime1 = this.guiCenter.getFileIO().getResetTime1();
		this.processTime2 = this.guiCenter.getFileIO().getResetTime2();
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	@Override
	public void run() {
		
		this.guiCenter.ShowProcess("Open CheckResetApplication");
		log.info("Open CheckResetApplication");
		
		String[] time =null;
		
		while (this.isDone) {
			String currentTime = DatetimeUtil.getCurrentTimeShort(); 
			// The wait after a match keeps a reset time from triggering again within the same
			// minute.
			if (isProcess() && (currentTime.equals(processTime1) || currentTime.equals(processTime2))) {
				setTimeSleepMinute(1);
				ResetApplication();
			}else{
				// On the first non-reset pass only, the thread waits three minutes and then builds
				// the check times from the configured memory-check value.
				if(isFirstTime){
					setTimeSleepMinute(3);
					time=DatetimeUtil.addTimeBySpecifyMinuteOneDayNow(guiCenter.getFileIO().getTimeCheckMemory());
					isFirstTime=false;
				}
				if(time!=null){
					for(int i=0; i<time.length; i++){
						if(currentTime.equals(time[i])){
							CheckLowMemory(true);
							break;
						}
					}
				}
			}
			// Each pass takes at least a minute, so each time value is normally seen on one pass.
			setTimeSleepMinute(1);
		}
		
		this.guiCenter.ShowProcess("Close CheckResetApplication");
		log.info("Close CheckResetApplication");
		
	}
	
	/**
	 * Sleeps in one-second steps for 60 × minute steps, checking isDone before each step. Example:
	 * minute = 1 gives loop values 1 through 60, so 60 sleeps. The method is synchronized, so this
	 * object's monitor stays held for the whole wait.
	 */
	private synchronized void setTimeSleepMinute(int minute){
		int timeLap = (60 * minute);
		int loop=1;
		while(this.isDone){   
			if(loop <= timeLap){
				loop++;
			}else{
				break;
			}
			try{
				sleep(1000);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
	
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public boolean isProcess() {
		return isProcess;
	}

	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}
	public String getProcessTime1() {
		return processTime1;
	}

	public void setProcessTime1(String processTime1) {
		this.processTime1 = processTime1;
	}

	public String getProcessTime2() {
		return processTime2;
	}

	public void setProcessTime2(String processTime2) {
		this.processTime2 = processTime2;
	}
	
	private synchronized boolean CheckLowMemory(boolean clearMem) {
		
		boolean result = false; // Real free memory = (free memory + (max memory - total memory)
		
		Runtime runtime = Runtime.getRuntime();
		long freeMemory = runtime.freeMemory() / mbUnit;
		long totalMemory = runtime.totalMemory() / mbUnit;
		
		long maxMemory = runtime.maxMemory() / mbUnit;
		// The threshold is 70% of the max heap. Example: max 1024 MB gives 1024 − 30720/100 = 1024
		// − 307 = 717 MB.
		long minMemory = maxMemory - ((maxMemory * 30) / 100) ;
		
		DisplayOutput("FreeMemory[" 
				+ StringUtil.formatNumber(freeMemory) + strUnit
				+ "], TotalMemory[" 
				+ StringUtil.formatNumber(totalMemory) + strUnit 
				+ "], MinMemory[" 
				+ StringUtil.formatNumber(minMemory) + strUnit
				+ "], MaxMemory[" 
				+ StringUtil.formatNumber(maxMemory) + strUnit + "]");
		
		// Compares heap currently reserved (totalMemory), not heap in use, against the threshold;
		// only above it does gc run and the counter increase.
		if (totalMemory > minMemory) {
			result = true;
			if (clearMem) {
				runtime.gc();
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				countClearMemory = countClearMemory + 1;
				freeMemory = runtime.freeMemory() / mbUnit;
				totalMemory = runtime.totalMemory() / mbUnit;
				DisplayOutput("Program Processing... Memory Low ClearMemory Count = "
						+ countClearMemory
						+ " Runtime FreeMemory["
						+ StringUtil.formatNumber(freeMemory)
						+ strUnit
						+ "], TotalMemory["
						+ StringUtil.formatNumber(totalMemory)
						+ strUnit+ "]");
			}
		}
		return result;
	}
	
	private synchronized void ResetApplication() {
		
		DisplayOutput("Program Processing... Reset Application on Runtime Process");
		// The restart target is the configured file name appended to the current path.
		String appName = this.guiCenter.getFileIO().getCurPath()+ this.guiCenter.getFileIO().getFileBAT();
		try {
			// Connections are marked off before launching, and marked on again below if launching
			// fails.
			this.guiCenter.setConnect(false);
    		log.info("Exit Program "
    				+ LabelUtil.project_name + " "
    				+ LabelUtil.project_version +" Comment: Reset Application on Runtime Process");
    		log.info("****************************************");
			File file = new File(appName);
			// Opens the file with the desktop's associated handler, then ends this JVM with status
			// 0.
			Desktop.getDesktop().open(file);
			System.exit(0);
		} catch (Exception e) {
			log.error("Reset Application Exception:"+e.getMessage());
			e.printStackTrace();
			// Launch failures are logged and the application keeps running with connections
			// re-enabled.
			this.guiCenter.setConnect(true);
		}
	}
	
	private synchronized void DisplayOutput(String msg) {
		log.info(msg);
	}

}
