// Replacement for the maker's library class golfz.mj.server.socketmanager.IncomingCommandEvent, written from its callers in this program.
package golfz.mj.server.socketmanager;

/**
 * A command a terminal sent on its own, e.g. an online transaction (code 83 or 84).
 */
public class IncomingCommandEvent {

	private final String clientIdentifier;
	private final String commandCode;
	private final String messageData;

	public IncomingCommandEvent(String clientIdentifier, String commandCode, String messageData) {
		this.clientIdentifier = clientIdentifier;
		this.commandCode = commandCode;
		this.messageData = messageData;
	}

	public String getClientIdentifier() {
		return this.clientIdentifier;
	}

	public String getCommandCode() {
		return this.commandCode;
	}

	/** The data, one char per byte. */
	public String getMessageData() {
		return this.messageData;
	}
}
