// Replacement for the maker's library class golfz.mj.server.socketmanager.ServerSocketConnectionEvent, written from its callers in this program.
package golfz.mj.server.socketmanager;

/**
 * A terminal connected (type 1) or disconnected (type 2).
 */
public class ServerSocketConnectionEvent {

	public static final int NEW_CONNECTION = 1;
	public static final int DISCONNECTED = 2;

	private final String clientIdentifier;
	private final int eventType;

	public ServerSocketConnectionEvent(String clientIdentifier, int eventType) {
		this.clientIdentifier = clientIdentifier;
		this.eventType = eventType;
	}

	public String getClientIdentifier() {
		return this.clientIdentifier;
	}

	public int getEventType() {
		return this.eventType;
	}
}
