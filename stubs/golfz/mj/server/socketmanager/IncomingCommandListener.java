// Replacement for the maker's library class golfz.mj.server.socketmanager.IncomingCommandListener, written from its callers in this program.
package golfz.mj.server.socketmanager;

/**
 * Receives the commands a terminal sends on its own.
 */
public interface IncomingCommandListener {

	void IncomingCommandEvent(IncomingCommandEvent event);
}
