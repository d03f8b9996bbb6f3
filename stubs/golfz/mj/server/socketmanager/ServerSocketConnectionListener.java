// Replacement for the maker's library class golfz.mj.server.socketmanager.ServerSocketConnectionListener, written from its callers in this program.
package golfz.mj.server.socketmanager;

/**
 * Receives terminal connect and disconnect events.
 */
public interface ServerSocketConnectionListener {

	void serverSocketManagerEvent(ServerSocketConnectionEvent event);
}
