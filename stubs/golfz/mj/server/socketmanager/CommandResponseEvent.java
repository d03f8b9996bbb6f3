// Replacement for the maker's library class golfz.mj.server.socketmanager.CommandResponseEvent, written from its callers in this program.
package golfz.mj.server.socketmanager;

import golfz.mj.server.mu65.MU65Protocol;

/**
 * Outcome of one sent command: the terminal's reply (type 1), no reply in time (type 2, no
 * data) or the terminal still busy with an earlier command (type 3, empty data).
 */
public class CommandResponseEvent {

	public static final int RESPONSE = 1;
	public static final int TIMEOUT = 2;
	public static final int BUSY = 3;

	private final String clientIdentifier;
	private final String commandCode;
	private final int eventType;
	private final byte[] messageData;

	public CommandResponseEvent(String clientIdentifier, String commandCode, int eventType, byte[] messageData) {
		this.clientIdentifier = clientIdentifier;
		this.commandCode = commandCode;
		this.eventType = eventType;
		this.messageData = messageData;
	}

	public String getClientIdentifier() {
		return this.clientIdentifier;
	}

	public String getCommandCode() {
		return this.commandCode;
	}

	public int getEventType() {
		return this.eventType;
	}

	/** The reply, one char per byte; null when there is none (timeout). */
	public String getMessageData() {
		return MU65Protocol.toText(this.messageData);
	}

	/** The reply bytes; an empty array when there is none. */
	public byte[] getMessageDataAsByteArray() {
		return (this.messageData == null) ? new byte[0] : this.messageData;
	}
}
