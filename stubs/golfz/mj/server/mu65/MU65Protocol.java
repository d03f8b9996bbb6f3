// Replacement for the maker's library class golfz.mj.server.mu65.MU65Protocol, written from its callers in this program.
package golfz.mj.server.mu65;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Frame format shared by the server and the terminals:
 * STX(0x02), type (1 byte), command code (2 bytes), data length (8 ASCII digits), data, ETX(0x03).
 * The data may hold any bytes. The text forms map each byte to one char (ISO-8859-1).
 */
public class MU65Protocol {

	public static final int STX = 0x02;
	public static final int ETX = 0x03;

	/** Server to terminal: a command. */
	public static final char TYPE_COMMAND = 'C';
	/** Terminal to server: the reply to a command. */
	public static final char TYPE_RESPONSE = 'R';
	/** Terminal to server: the terminal's own command (e.g. an online transaction). */
	public static final char TYPE_INCOMING = 'I';
	/** Server to terminal: the answer to the terminal's own command. */
	public static final char TYPE_ANSWER = 'A';
	/** Terminal to server, first frame: data "TAFF ID,product code". */
	public static final char TYPE_HELLO = 'H';
	/** Terminal to server: read a file of the terminal's data folder; data = relative name. */
	public static final char TYPE_FILE_GET = 'G';
	/** Terminal to server: write a file of the terminal's data folder; data = name, 0x00, content. */
	public static final char TYPE_FILE_PUT = 'P';
	/** Server to terminal: answer to G or P; code "00" done (data = content for G), "01" failed. */
	public static final char TYPE_FILE_DATA = 'F';

	private static final int LEN_DIGITS = 8;

	public static String getCommandMessage(String command, String data) {
		return toText(buildFrame(TYPE_COMMAND, command, toBytes(data)));
	}

	public static byte[] getCommandMessageAsByteArray(String command, byte[] data) {
		return buildFrame(TYPE_COMMAND, command, data);
	}

	public static String getResponseMessage(String command, String data) {
		return toText(buildFrame(TYPE_ANSWER, command, toBytes(data)));
	}

	/** Builds one frame; a code is cut or padded with spaces to 2 characters. */
	public static byte[] buildFrame(char type, String code, byte[] data) {
		if (data == null) {
			data = new byte[0];
		}
		String c = (code == null) ? "" : code;
		c = (c + "  ").substring(0, 2);
		String len = String.format("%0" + LEN_DIGITS + "d", data.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 13);
		out.write(STX);
		out.write((byte) type);
		out.writeBytes(c.getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(len.getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(data);
		out.write(ETX);
		return out.toByteArray();
	}

	/** Reads one frame; returns null at the end of the stream. */
	public static Frame readFrame(InputStream in) throws IOException {
		int b = in.read();
		// bytes before a start mark are skipped
		while (b != -1 && b != STX) {
			b = in.read();
		}
		if (b == -1) {
			return null;
		}
		byte[] head = readFully(in, 1 + 2 + LEN_DIGITS);
		String h = new String(head, StandardCharsets.ISO_8859_1);
		int len;
		try {
			len = Integer.parseInt(h.substring(3));
		} catch (NumberFormatException e) {
			throw new IOException("bad frame length: " + h);
		}
		byte[] data = readFully(in, len);
		if (in.read() != ETX) {
			throw new IOException("frame end mark missing");
		}
		return new Frame(h.charAt(0), h.substring(1, 3).trim(), data);
	}

	/** Parses a whole frame held in a byte array; null if it is not one. */
	public static Frame parseFrame(byte[] frame) {
		if (frame == null || frame.length < 13 || frame[0] != STX || frame[frame.length - 1] != ETX) {
			return null;
		}
		String h = new String(frame, 1, 1 + 2 + LEN_DIGITS, StandardCharsets.ISO_8859_1);
		try {
			int len = Integer.parseInt(h.substring(3));
			if (len != frame.length - 13) {
				return null;
			}
			byte[] data = new byte[len];
			System.arraycopy(frame, 12, data, 0, len);
			return new Frame(h.charAt(0), h.substring(1, 3).trim(), data);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static byte[] toBytes(String text) {
		return (text == null) ? new byte[0] : text.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String toText(byte[] data) {
		return (data == null) ? null : new String(data, StandardCharsets.ISO_8859_1);
	}

	private static byte[] readFully(InputStream in, int len) throws IOException {
		byte[] buf = new byte[len];
		int off = 0;
		while (off < len) {
			int n = in.read(buf, off, len - off);
			if (n < 0) {
				throw new EOFException("connection closed inside a frame");
			}
			off += n;
		}
		return buf;
	}

	/** One decoded frame. */
	public static class Frame {
		private final char type;
		private final String code;
		private final byte[] data;

		public Frame(char type, String code, byte[] data) {
			this.type = type;
			this.code = code;
			this.data = data;
		}

		public char getType() {
			return this.type;
		}

		public String getCode() {
			return this.code;
		}

		public byte[] getData() {
			return this.data;
		}

		public String getText() {
			return toText(this.data);
		}
	}
}
