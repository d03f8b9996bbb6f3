// Replacement for the maker's face-device SDK interface nida.vf1000.listerner.DeviceProcessListerner,
// written from its callers in this program.
package nida.vf1000.listerner;

import java.net.Socket;

import nida.vf1000.infor.ProcessInfo;

/**
 * Receives the events of a DeviceHostControl: connection to a device, disconnection, and the end
 * of each request (answer, error or timeout).
 */
public interface DeviceProcessListerner {

	void notifyConnectedDevice(Socket deviceSocket, String ipAddress);

	void notifyDisConnectDevice(String ipAddress);

	void notyfyEndofProcess(ProcessInfo processInfo);
}
