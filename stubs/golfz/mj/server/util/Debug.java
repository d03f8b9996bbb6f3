// Replacement for the maker's library class golfz.mj.server.util.Debug, written from its callers in this program.
package golfz.mj.server.util;

/**
 * Switches the trace output of the socket library on or off.
 */
public class Debug {

	private static volatile boolean debugEnable = false;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static boolean isDebugEnable() {
		return debugEnable;
	}

	/** Prints one trace line when tracing is on. */
	public static void print(String msg) {
		if (debugEnable) {
			System.out.println("[socket] " + msg);
		}
	}
}
