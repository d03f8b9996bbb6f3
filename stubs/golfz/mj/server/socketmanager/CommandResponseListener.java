// Replacement for the maker's library class golfz.mj.server.socketmanager.CommandResponseListener, written from its callers in this program.
package golfz.mj.server.socketmanager;

/**
 * Receives the outcome of a command sent with ServerSocketManager.sendCommand.
 */
public interface CommandResponseListener {

	void CommandResponseEvent(CommandResponseEvent event);
}
