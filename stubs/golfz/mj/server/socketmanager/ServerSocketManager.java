// Replacement for the maker's library class golfz.mj.server.socketmanager.ServerSocketManager, written from its callers in this program.
package golfz.mj.server.socketmanager;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.util.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import server.utility.util.StringUtil;

/**
 * Listens on one TCP port for terminals. Each terminal runs on its own thread and first sends a
 * hello frame ("TAFF ID,product code"). A terminal is known by its IP address in local network
 * mode (NETWORK_LOCAL), otherwise by the TAFF ID of its hello. Commands go out with sendCommand;
 * the reply, a timeout or a busy answer comes back to the given listener. Commands a terminal
 * sends on its own go to the IncomingCommandListener and are answered with sendResponse.
 * Terminals read and write files of their folder under the DATA path of the INI file
 * ([PATH_SETUP] DATA) with file frames (see MU65Protocol).
 */
public class ServerSocketManager extends Thread {

	/** Network mode in which terminals are known by IP address; other modes use the TAFF ID. */
	public static final int NETWORK_LOCAL = 1;

	/** Time a new connection has to send its hello frame. */
	private static final int HELLO_WAIT_MS = 10000;

	private static final Timer TIMEOUTS = new Timer("ServerSocketManager-timeout", true);

	private final int port;
	private final ServerSocketConnectionListener connectionListener;
	private final IncomingCommandListener incomingListener;
	private final String fileINI;
	private final String host;
	private final Object lock = new Object();
	private final Map<String, ClientThread> clients = new LinkedHashMap<String, ClientThread>();
	private ServerSocket serverSocket = null;
	private volatile int networkMode = NETWORK_LOCAL;

	public ServerSocketManager(int port, ServerSocketConnectionListener connectionListener,
			IncomingCommandListener incomingListener, String fileINI, String host) throws IOException {
		super("ServerSocketManager-" + port);
		this.port = port;
		this.connectionListener = connectionListener;
		this.incomingListener = incomingListener;
		this.fileINI = fileINI;
		this.host = host;
		setDaemon(true);
		openServerSocket();
	}

	/** Accepts terminals while the server socket is open; waits for a reopen after a close. */
	@Override
	public void run() {
		while (true) {
			ServerSocket ss;
			synchronized (this.lock) {
				while (this.serverSocket == null) {
					try {
						this.lock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				ss = this.serverSocket;
			}
			try {
				Socket socket = ss.accept();
				Debug.print("port " + this.port + " accepted " + socket.getRemoteSocketAddress());
				new ClientThread(socket).start();
			} catch (IOException e) {
				// closed by closeServerSocket: the loop waits for a reopen
				synchronized (this.lock) {
					if (this.serverSocket == ss && !ss.isClosed()) {
						Debug.print("port " + this.port + " accept failed: " + e.getMessage());
					}
				}
			}
		}
	}

	public void openServerSocket() throws IOException {
		synchronized (this.lock) {
			if (isServerSocketOpened()) {
				return;
			}
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			try {
				if (this.host == null || this.host.trim().isEmpty()) {
					ss.bind(new InetSocketAddress(this.port));
				} else {
					ss.bind(new InetSocketAddress(this.host.trim(), this.port));
				}
			} catch (IOException e) {
				ss.close();
				throw e;
			}
			this.serverSocket = ss;
			this.lock.notifyAll();
			Debug.print("port " + this.port + " opened");
		}
	}

	/** Closes the server socket and disconnects every terminal. */
	public void closeServerSocket() {
		synchronized (this.lock) {
			if (this.serverSocket != null) {
				try {
					this.serverSocket.close();
				} catch (IOException e) {
					Debug.print("port " + this.port + " close failed: " + e.getMessage());
				}
				this.serverSocket = null;
			}
		}
		for (String client : getOnlineClientIdentifierArray()) {
			disconnectClient(client);
		}
		Debug.print("port " + this.port + " closed");
	}

	public boolean isServerSocketOpened() {
		synchronized (this.lock) {
			return this.serverSocket != null && !this.serverSocket.isClosed();
		}
	}

	/** Applies to terminals that connect afterwards. */
	public void setNetworkMode(int networkMode) {
		this.networkMode = networkMode;
	}

	public String[] getOnlineClientIdentifierArray() {
		synchronized (this.clients) {
			return this.clients.keySet().toArray(new String[0]);
		}
	}

	public boolean isInClientThreadList(String client) {
		return findClient(client) != null;
	}

	/** The product code the terminal announced, "" when unknown. */
	public String getClientProductCode(String client) {
		ClientThread ct = findClient(client);
		return (ct == null || ct.productCode == null) ? "" : ct.productCode;
	}

	public boolean sendCommand(String client, String message, CommandResponseListener listener, int timeout) {
		return sendCommand(client, MU65Protocol.toBytes(message), listener, timeout);
	}

	/**
	 * Sends a command frame. Returns false when the terminal is not connected or the write fails.
	 * The listener later gets the reply, or a timeout after timeout ms, or at once a busy event
	 * when an earlier command to this terminal is still unanswered.
	 */
	public boolean sendCommand(String client, byte[] message, CommandResponseListener listener, int timeout) {
		ClientThread ct = findClient(client);
		if (ct == null) {
			return false;
		}
		MU65Protocol.Frame frame = MU65Protocol.parseFrame(message);
		String code = (frame == null) ? "" : frame.getCode();
		return ct.send(code, message, listener, timeout);
	}

	/** Sends the answer to a terminal's own command. */
	public void sendResponse(String client, String message) {
		ClientThread ct = findClient(client);
		if (ct != null) {
			ct.write(MU65Protocol.toBytes(message));
		}
	}

	public void disconnectClient(String client) {
		ClientThread ct = findClient(client);
		if (ct != null) {
			ct.close();
		}
	}

	private ClientThread findClient(String client) {
		if (client == null) {
			return null;
		}
		synchronized (this.clients) {
			ClientThread ct = this.clients.get(client);
			if (ct == null) {
				ct = this.clients.get(client.trim());
			}
			return ct;
		}
	}

	private void fireConnection(String client, int type) {
		if (this.connectionListener != null) {
			try {
				this.connectionListener.serverSocketManagerEvent(new ServerSocketConnectionEvent(client, type));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private static void fireResponse(CommandResponseListener listener, CommandResponseEvent event) {
		if (listener != null) {
			try {
				listener.CommandResponseEvent(event);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** The DATA folder from the INI file, ending with a separator; null when not set. */
	private String readDataPath() {
		if (this.fileINI == null) {
			return null;
		}
		File ini = new File(this.fileINI);
		if (!ini.isFile()) {
			return null;
		}
		String section = "";
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(ini), StandardCharsets.UTF_8))) {
			String line;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim();
				} else if (section.equalsIgnoreCase("PATH_SETUP") && line.contains("=")) {
					String key = line.substring(0, line.indexOf('=')).trim();
					if (key.equalsIgnoreCase("DATA")) {
						String value = line.substring(line.indexOf('=') + 1).trim();
						if (value.isEmpty()) {
							return null;
						}
						if (!value.endsWith("\\") && !value.endsWith("/")) {
							value += "\\";
						}
						return value;
					}
				}
			}
		} catch (IOException e) {
			Debug.print("INI read failed: " + e.getMessage());
		}
		return null;
	}

	/**
	 * A file of the terminal's folder: DATA + folder name + "\" + relative name, as the program
	 * builds these paths; backslashes become the platform separator.
	 */
	private File clientFile(ClientThread ct, String relative) {
		String data = readDataPath();
		if (data == null || relative == null || relative.contains("..")) {
			return null;
		}
		String ref = ct.identifier;
		if (ct.local) {
			// the program names a local terminal's folder by its formatted IP address
			ref = StringUtil.formatIpAddress(ct.identifier);
		}
		String path = data + ref + "\\" + relative;
		return new File(path.replace('\\', File.separatorChar).replace('/', File.separatorChar));
	}

	/** One connected terminal. */
	private class ClientThread extends Thread {

		private final Socket socket;
		private InputStream in;
		private OutputStream out;
		private String identifier = null;
		private String productCode = null;
		private boolean local = true;
		private volatile boolean closed = false;

		private CommandResponseListener pendingListener = null;
		private String pendingCode = null;
		private TimerTask pendingTimeout = null;

		ClientThread(Socket socket) {
			super("ServerSocketManager-" + port + "-" + socket.getRemoteSocketAddress());
			this.socket = socket;
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				this.in = new BufferedInputStream(this.socket.getInputStream());
				this.out = this.socket.getOutputStream();
				if (!register()) {
					this.socket.close();
					return;
				}
				MU65Protocol.Frame frame;
				while (!this.closed && (frame = MU65Protocol.readFrame(this.in)) != null) {
					handle(frame);
				}
			} catch (IOException e) {
				if (!this.closed) {
					Debug.print(this.identifier + " read failed: " + e.getMessage());
				}
			}
			close();
		}

		/** Reads the hello frame and adds this terminal to the list. */
		private boolean register() throws IOException {
			this.local = (networkMode == NETWORK_LOCAL);
			String ip = this.socket.getInetAddress().getHostAddress();
			String taffID = null;
			this.socket.setSoTimeout(HELLO_WAIT_MS);
			try {
				MU65Protocol.Frame hello = MU65Protocol.readFrame(this.in);
				if (hello != null && hello.getType() == MU65Protocol.TYPE_HELLO) {
					String[] parts = hello.getText().split(",", 2);
					taffID = parts[0].trim();
					if (parts.length > 1) {
						this.productCode = parts[1].trim();
					}
				}
			} catch (SocketTimeoutException e) {
				Debug.print(ip + " sent no hello");
			}
			this.socket.setSoTimeout(0);
			this.identifier = this.local ? ip : taffID;
			if (this.identifier == null || this.identifier.isEmpty()) {
				return false;
			}
			ClientThread old;
			synchronized (clients) {
				old = clients.put(this.identifier, this);
			}
			if (old != null) {
				old.closeSocketOnly();
			}
			Debug.print("port " + port + " client " + this.identifier + " product " + this.productCode);
			fireConnection(this.identifier, ServerSocketConnectionEvent.NEW_CONNECTION);
			return true;
		}

		private void handle(MU65Protocol.Frame frame) {
			Debug.print(this.identifier + " <- " + frame.getType() + frame.getCode() + " " + frame.getData().length + " bytes");
			switch (frame.getType()) {
			case MU65Protocol.TYPE_RESPONSE:
				CommandResponseListener listener;
				String code;
				synchronized (this) {
					listener = this.pendingListener;
					code = this.pendingCode;
					clearPending();
				}
				if (listener != null) {
					fireResponse(listener, new CommandResponseEvent(this.identifier,
							frame.getCode().isEmpty() ? code : frame.getCode(), CommandResponseEvent.RESPONSE, frame.getData()));
				}
				break;
			case MU65Protocol.TYPE_INCOMING:
				if (incomingListener != null) {
					try {
						incomingListener.IncomingCommandEvent(new IncomingCommandEvent(this.identifier, frame.getCode(), frame.getText()));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				break;
			case MU65Protocol.TYPE_FILE_GET:
				fileGet(frame.getText());
				break;
			case MU65Protocol.TYPE_FILE_PUT:
				filePut(frame.getData());
				break;
			default:
				break;
			}
		}

		private void fileGet(String relative) {
			File file = clientFile(this, relative);
			try {
				if (file != null && file.isFile()) {
					write(MU65Protocol.buildFrame(MU65Protocol.TYPE_FILE_DATA, "00", Files.readAllBytes(file.toPath())));
					return;
				}
			} catch (IOException e) {
				Debug.print(this.identifier + " file read failed: " + e.getMessage());
			}
			write(MU65Protocol.buildFrame(MU65Protocol.TYPE_FILE_DATA, "01", null));
		}

		private void filePut(byte[] data) {
			int sep = 0;
			while (sep < data.length && data[sep] != 0) {
				sep++;
			}
			String relative = new String(data, 0, sep, StandardCharsets.ISO_8859_1);
			File file = clientFile(this, relative);
			boolean ok = false;
			if (file != null && sep < data.length) {
				try {
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					byte[] content = new byte[data.length - sep - 1];
					System.arraycopy(data, sep + 1, content, 0, content.length);
					Files.write(file.toPath(), content);
					ok = true;
				} catch (IOException e) {
					Debug.print(this.identifier + " file write failed: " + e.getMessage());
				}
			}
			write(MU65Protocol.buildFrame(MU65Protocol.TYPE_FILE_DATA, ok ? "00" : "01", null));
		}

		boolean send(String code, byte[] message, final CommandResponseListener listener, int timeout) {
			synchronized (this) {
				if (this.pendingListener != null) {
					final CommandResponseEvent busy = new CommandResponseEvent(this.identifier, code,
							CommandResponseEvent.BUSY, new byte[0]);
					new Thread(() -> fireResponse(listener, busy), "ServerSocketManager-busy").start();
					return true;
				}
				this.pendingListener = listener;
				this.pendingCode = code;
				final String timeoutCode = code;
				this.pendingTimeout = new TimerTask() {
					@Override
					public void run() {
						timeoutPending(timeoutCode);
					}
				};
				TIMEOUTS.schedule(this.pendingTimeout, Math.max(1, timeout));
			}
			if (!write(message)) {
				synchronized (this) {
					clearPending();
				}
				return false;
			}
			Debug.print(this.identifier + " -> command " + code + " " + message.length + " bytes");
			return true;
		}

		private void timeoutPending(String code) {
			CommandResponseListener listener;
			synchronized (this) {
				listener = this.pendingListener;
				clearPending();
			}
			if (listener != null) {
				fireResponse(listener, new CommandResponseEvent(this.identifier, code, CommandResponseEvent.TIMEOUT, null));
			}
		}

		private void clearPending() {
			if (this.pendingTimeout != null) {
				this.pendingTimeout.cancel();
			}
			this.pendingTimeout = null;
			this.pendingListener = null;
			this.pendingCode = null;
		}

		boolean write(byte[] data) {
			try {
				synchronized (this.socket) {
					this.out.write(data);
					this.out.flush();
				}
				return true;
			} catch (IOException | RuntimeException e) {
				Debug.print(this.identifier + " write failed: " + e.getMessage());
				close();
				return false;
			}
		}

		private void closeSocketOnly() {
			this.closed = true;
			try {
				this.socket.close();
			} catch (IOException e) {
				Debug.print(this.identifier + " close failed: " + e.getMessage());
			}
		}

		/** Closes the connection; an unanswered command gets its timeout at once. */
		void close() {
			closeSocketOnly();
			boolean removed = false;
			if (this.identifier != null) {
				synchronized (clients) {
					if (clients.get(this.identifier) == this) {
						clients.remove(this.identifier);
						removed = true;
					}
				}
			}
			String code;
			synchronized (this) {
				code = this.pendingCode;
			}
			if (code != null) {
				timeoutPending(code);
			}
			if (removed) {
				Debug.print("port " + port + " client " + this.identifier + " disconnected");
				fireConnection(this.identifier, ServerSocketConnectionEvent.DISCONNECTED);
			}
		}
	}
}
