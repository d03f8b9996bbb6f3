// Stand-in for a TAFF terminal, for running the program without hardware.
package server.standin;

import golfz.mj.server.mu65.MU65Protocol;
import server.util.LabelUtil;
import server.utility.file.FileUtility;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/**
 * A TAFF terminal in memory. Usage: TaffTerminal host muPort taffID [productCode]
 * It connects to the MU port and to the online port (MU port + 1), announces itself with a hello
 * frame and answers every command the program sends. Set commands keep their data, get commands
 * return what was kept; configuration files travel through the server's file frames.
 * Each line typed on stdin is pushed as an online transaction: "84 data", "83 data" or just
 * "data" (sent as 84), with a capture picture of its own; the program's answer is printed.
 * "quit" ends the program. Employee pictures are read from PHOTOS in the working directory.
 * In-process use: start(), push(line), close().
 */
public class TaffTerminal {

	private static final Charset THAI = Charset.forName("TIS-620");
	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("ddMMyyyyHHmmss");
	private static final int ID_CAPACITY = 10000;
	private static final int TRANS_CAPACITY = 100000;

	/** Get commands answered by writing a kept configuration file back to the server. */
	private static final Map<String, String> GET_FILE = Map.of("50", "MURD67.CFG", "51", "EVENTACT.CFG",
			"52", "TIMEZONE.CFG", "53", "UNLOCK.CFG", "54", "HOLIDAY.CFG", "55", "LOCK.CFG",
			"59", "TIMEON_OUT4.CFG", "61", "MURD67_2.CFG");
	/** Set commands whose data the program leaves as a file in the terminal's folder. */
	private static final Map<String, String> SET_FILE = Map.of("30", "MURD67.CFG", "31", "EVENTACT.CFG",
			"32", "TIMEZONE.CFG", "33", "UNLOCK.CFG", "34", "HOLIDAY.CFG", "35", "LOCK.CFG",
			"39", "TIMEON_OUT4.CFG", "60", "MURD67_2.CFG");

	private final String host;
	private final int muPort;
	private final String taffID;
	private final String productCode;

	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** ID table records as in ID.IDS: 4-byte head, the 891 (1757) byte ID record, 5-byte tail. */
	private final Map<String, byte[]> idRecords = new LinkedHashMap<String, byte[]>();
	private final Map<String, byte[]> templates = new LinkedHashMap<String, byte[]>();
	private final Set<String> admins = new LinkedHashSet<String>();
	private final List<String> videos = new ArrayList<String>();
	private final List<String> slides = new ArrayList<String>();
	private final Map<String, byte[]> employeePictures = new LinkedHashMap<String, byte[]>();
	private final Map<String, String> sounds = new LinkedHashMap<String, String>();
	private final List<String> transactions = new ArrayList<String>();
	/** Capture picture (JPEG) of each transaction. */
	private final Map<String, byte[]> captures = new LinkedHashMap<String, byte[]>();
	private final List<String> log = new ArrayList<String>();
	private int downloaded = 0;
	private byte[] firmware = null;
	private byte[] card = null;
	private String readerID;
	private String workCode = "";
	private String deviceAction = "";
	private Duration clockOffset = Duration.ZERO;

	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final BlockingQueue<MU65Protocol.Frame> fileAnswers = new LinkedBlockingQueue<MU65Protocol.Frame>();
	private final BlockingQueue<String> programAnswers = new LinkedBlockingQueue<String>();
	private final List<Socket> sockets = new ArrayList<Socket>();
	private volatile boolean closed = false;
	private volatile OutputStream muOut = null;
	private volatile OutputStream onlineOut = null;
	private volatile String localIP = "127.0.0.1";

	public TaffTerminal(String host, int muPort, String taffID, String productCode) {
		this.host = host;
		this.muPort = muPort;
		this.taffID = taffID;
		this.productCode = productCode;
		this.readerID = taffID;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("Usage: TaffTerminal host muPort taffID [productCode]");
			return;
		}
		TaffTerminal t = new TaffTerminal(args[0], Integer.parseInt(args[1]), args[2],
				args.length > 3 ? args[3] : "CRU-77");
		t.start();
		t.readConsole();
	}

	/** Connects to the MU port and the online port (MU port + 1). */
	public void start() {
		connectLoop(this.muPort, true);
		connectLoop(this.muPort + 1, false);
	}

	/** Stops reconnecting and closes both connections. */
	public void close() {
		this.closed = true;
		synchronized (this.sockets) {
			for (Socket s : this.sockets) {
				try {
					s.close();
				} catch (IOException e) {
					System.out.println("Close failed: " + e.getMessage());
				}
			}
		}
		this.worker.shutdownNow();
	}

	/** Keeps a connection to one port, reconnecting 5 s after a loss. */
	private void connectLoop(int port, boolean mu) {
		Thread th = new Thread(() -> {
			while (!this.closed) {
				try (Socket socket = new Socket(this.host, port)) {
					synchronized (this.sockets) {
						this.sockets.add(socket);
					}
					if (this.closed) {
						break;
					}
					OutputStream out = socket.getOutputStream();
					this.localIP = socket.getLocalAddress().getHostAddress();
					write(out, MU65Protocol.buildFrame(MU65Protocol.TYPE_HELLO, "00",
							(this.taffID + "," + this.productCode).getBytes(StandardCharsets.ISO_8859_1)));
					if (mu) {
						this.muOut = out;
					} else {
						this.onlineOut = out;
					}
					System.out.println((mu ? "MU" : "Online") + " port " + port + " connected");
					InputStream in = new BufferedInputStream(socket.getInputStream());
					MU65Protocol.Frame frame;
					while ((frame = MU65Protocol.readFrame(in)) != null) {
						received(frame, out);
					}
				} catch (IOException e) {
					System.out.println((mu ? "MU" : "Online") + " port " + port + ": " + e.getMessage());
				}
				synchronized (this.sockets) {
					this.sockets.removeIf(Socket::isClosed);
				}
				if (mu) {
					this.muOut = null;
				} else {
					this.onlineOut = null;
				}
				if (this.closed) {
					return;
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, mu ? "mu" : "online");
		th.setDaemon(true);
		th.start();
	}

	private void received(MU65Protocol.Frame frame, OutputStream out) {
		switch (frame.getType()) {
		case MU65Protocol.TYPE_COMMAND:
			// answered on the worker, so this thread stays free to read file answers
			this.worker.execute(() -> {
				byte[] answer;
				try {
					answer = answer(frame.getCode(), frame.getData());
				} catch (RuntimeException e) {
					e.printStackTrace();
					answer = bytes("0");
				}
				System.out.println("Command " + frame.getCode() + " [" + frame.getText() + "] -> "
						+ (answer.length > 80 ? answer.length + " bytes" : "[" + text(answer) + "]"));
				try {
					write(out, MU65Protocol.buildFrame(MU65Protocol.TYPE_RESPONSE, frame.getCode(), answer));
				} catch (IOException e) {
					System.out.println("Reply failed: " + e.getMessage());
				}
			});
			break;
		case MU65Protocol.TYPE_FILE_DATA:
			this.fileAnswers.add(frame);
			break;
		case MU65Protocol.TYPE_ANSWER:
			System.out.println("Program answer " + frame.getCode() + " [" + frame.getText() + "]");
			this.programAnswers.add(frame.getText());
			break;
		default:
			break;
		}
	}

	/** Answers one command; returns the reply data. */
	private synchronized byte[] answer(String code, byte[] data) {
		String req = text(data);
		this.log.add(now().format(CLOCK) + " command " + code + " " + (req.length() > 40 ? req.length() + " bytes" : req));

		if (GET_FILE.containsKey(code)) {
			byte[] kept = this.files.get(GET_FILE.get(code));
			return bytes(kept != null && putFile(GET_FILE.get(code), kept) ? "1" : "0");
		}
		if (SET_FILE.containsKey(code)) {
			byte[] content = getFile(SET_FILE.get(code));
			if (content == null) {
				return bytes("0");
			}
			this.files.put(SET_FILE.get(code), content);
			return bytes("1");
		}

		switch (code) {
		// ---- ID table ----
		case "45":
		case "81": {
			byte[] rec = this.idRecords.get(idOf(req.substring(Math.min(1, req.length()))));
			return (rec == null) ? bytes("0") : idRecordBody(rec);
		}
		case "47":
		case "A0":
			return bytes(uploadIDTable(req) ? "1" : "0");
		case "48":
		case "A1":
			return bytes(downloadIDTable() ? "1," + this.idRecords.size() : "0,0");
		case "75":
			return bytes(pad(ID_CAPACITY - this.idRecords.size(), 5) + pad(this.idRecords.size(), 5) + pad(ID_CAPACITY, 5));
		case "78":
			this.idRecords.clear();
			return bytes("1");
		case "79":
			return bytes(this.idRecords.remove(idOf(req)) != null ? "1" : "0");
		case "89":
			return bytes(putFile("EMPLOYEE_LIST.txt", thai(employeeList())) ? "1" : "0");
		case "94":
			return bytes(putFile("AUTHORITY_LIST.txt", thai(authorityList())) ? "1" : "0");
		// ---- templates ----
		case "44":
		case "80":
			if (data.length < 16) {
				return bytes("0");
			}
			this.templates.put(idOf(text(data).substring(0, 16)), data.clone());
			return bytes("1");
		case "21":
		case "40": {
			String id = idOf(req.substring(Math.min(1, req.length())));
			byte[] tpl = this.templates.containsKey(id) ? this.templates.get(id) : recordTemplate(this.idRecords.get(id));
			int len = code.equals("40") ? 1668 : 802;
			return (tpl == null || tpl.length != len) ? bytes("1") : tpl;
		}
		case "22": {
			// the templates of 44/80 and those the uploaded ID records carry
			Set<String> ids = new LinkedHashSet<String>(this.templates.keySet());
			for (Map.Entry<String, byte[]> r : this.idRecords.entrySet()) {
				if (recordTemplate(r.getValue()) != null) {
					ids.add(r.getKey());
				}
			}
			return bytes(pad(ids.size(), 6));
		}
		case "23":
			this.templates.clear();
			for (byte[] rec : this.idRecords.values()) {
				Arrays.fill(rec, 4 + 56, 4 + templateEnd(rec), (byte) '*');
			}
			return bytes("1");
		case "25":
		case "41":
			return enroll(req, code.equals("41"));
		// ---- admins ----
		case "87": {
			if (req.isEmpty()) {
				return bytes("0");
			}
			String id = idOf(req.substring(1));
			if (req.charAt(0) == '1') {
				this.admins.add(id);
				return bytes("1");
			}
			return bytes(this.admins.remove(id) ? "1" : "0");
		}
		case "88":
			return bytes(this.admins.isEmpty() ? "0" : String.join(",", this.admins));
		// ---- transactions and log ----
		case "56": {
			List<String> fresh = new ArrayList<String>(this.transactions.subList(this.downloaded, this.transactions.size()));
			if (!putFile("REC\\DATA.REC", thai(lines(fresh)))) {
				return bytes("0,0,0");
			}
			this.downloaded = this.transactions.size();
			return bytes("1," + fresh.size() + "," + fresh.size());
		}
		case "57":
			return bytes(putFile("DUM\\DUM.REC", thai(lines(this.transactions))) ? "1" : "0");
		case "69":
			if (req.length() < 13) {
				return bytes("0");
			}
			// every kept transaction is written; the date range is not applied
			return bytes(putFile("DUM\\DUM_" + req.substring(0, 12) + "_" + req.substring(13) + ".REC",
					thai(lines(this.transactions))) ? "1" : "0");
		case "58":
			return bytes(putFile("Log.txt", thai(lines(this.log))) ? "1" : "0");
		// ---- clock, device ----
		case "70":
			try {
				this.clockOffset = Duration.between(LocalDateTime.now(), LocalDateTime.parse(req.trim(), CLOCK));
				return bytes("1");
			} catch (RuntimeException e) {
				return bytes("0");
			}
		case "71":
			return bytes(now().format(CLOCK));
		case "72":
			this.readerID = req.trim();
			return bytes("1");
		case "73":
			return bytes(this.readerID);
		case "76":
			return bytes(information());
		case "77":
			return bytes(network());
		case "91":
			this.deviceAction = req;
			return bytes("1");
		case "92":
			return bytes(this.workCode);
		case "93":
			this.workCode = req;
			return bytes("1");
		case "24":
			// no CRU reader attached
			return bytes("00");
		case "37": {
			String name = "FW_" + this.productCode.replace("-", "") + (this.productCode.equals("CRU-67") ? ".BIN" : ".tar");
			this.firmware = getFile(name);
			return bytes(this.firmware != null ? "1" : "0");
		}
		// ---- pictures, video, sound ----
		case "62":
			if (req.trim().equals("0")) {
				this.files.remove("PIC.bmp");
				return bytes("1");
			} else {
				byte[] pic = getFile("PIC.bmp");
				if (pic == null) {
					return bytes("0");
				}
				this.files.put("PIC.bmp", pic);
				return bytes("1");
			}
		case "63": {
			byte[] pic = FileUtility.readFileToByte(LabelUtil.dirPhotos + req.trim() + ".jpg");
			if (pic == null) {
				return bytes("0");
			}
			this.employeePictures.put(req.trim(), pic);
			return bytes("1");
		}
		case "64":
			this.videos.add(req.trim());
			return bytes("1");
		case "65":
			this.slides.add(req.trim());
			return bytes("1");
		case "66": {
			String[] s = req.split(",", 2);
			this.sounds.put(s[0], s.length > 1 ? s[1] : "");
			return bytes("1");
		}
		case "12":
			return bytes(this.videos.isEmpty() ? "0" : String.join(",", this.videos));
		case "13":
			return bytes(this.slides.isEmpty() ? "0" : String.join(",", this.slides));
		case "D2":
			return bytes(this.videos.remove(req.trim()) ? "1" : "0");
		case "D3":
			return bytes(this.slides.remove(req.trim()) ? "1" : "0");
		case "D1":
			return bytes(this.employeePictures.remove(req.trim()) != null ? "1" : "0");
		case "D0": {
			// "delAll", or the dates yyyyMMdd,yyyyMMdd
			String[] d = req.trim().split(",");
			this.captures.keySet().removeIf(t -> d.length < 2 || (date(t).compareTo(d[0]) >= 0 && date(t).compareTo(d[1]) <= 0));
			return bytes("1");
		}
		case "10":
			return captureArchive(req.trim().split(","));
		case "11": {
			// "2" = nothing to download
			byte[] pic = this.employeePictures.get(req.trim());
			if (pic == null) {
				return bytes("2");
			}
			return bytes(putFile("EMPLOYEE_PICTURES\\" + req.trim() + ".jpg", pic) ? "1" : "0");
		}
		// ---- card in the field ----
		case "26":
		case "42":
			this.card = data.clone();
			return bytes("1");
		case "27":
		case "43":
			return (this.card == null) ? bytes("0") : this.card;
		case "86":
			return bytes(this.card == null ? "" : String.format("%08X", Arrays.hashCode(this.card)));
		case "28":
			// the card keeps no transactions
			return bytes("0");
		case "29":
			// the application code and sector bytes of the last write, after its 37 text bytes
			return this.card == null ? bytes("0") : Arrays.copyOfRange(this.card, 37, 39);
		default:
			return bytes("?");
		}
	}

	/** Reads the ID.IDS the program left in the terminal's ID folder; count = records in it. */
	private boolean uploadIDTable(String req) {
		byte[] ids = getFile("ID\\ID.IDS");
		int count;
		try {
			count = Integer.parseInt(req.trim());
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (ids == null || count <= 0 || ids.length % count != 0) {
			return false;
		}
		int size = ids.length / count;
		for (int i = 0; i < count; i++) {
			byte[] rec = new byte[size];
			System.arraycopy(ids, i * size, rec, 0, size);
			this.idRecords.put(idOf(new String(rec, 4, 16, StandardCharsets.ISO_8859_1)), rec);
		}
		return true;
	}

	private boolean downloadIDTable() {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] rec : this.idRecords.values()) {
			all.writeBytes(rec);
		}
		return putFile("ID\\ID.IDS", all.toByteArray());
	}

	/** The record the get ID commands return: the IDS record without head and tail. */
	private static byte[] idRecordBody(byte[] rec) {
		byte[] body = new byte[rec.length - 9];
		System.arraycopy(rec, 4, body, 0, body.length);
		return body;
	}

	/** The ID and the template block (fingers and their update date) of an ID record; null when it has no fingers. */
	private static byte[] recordTemplate(byte[] rec) {
		if (rec == null) {
			return null;
		}
		byte[] body = idRecordBody(rec);
		int end = templateEnd(rec);
		if (text(body).substring(56, end).replace("*", "").isEmpty()) {
			return null;
		}
		byte[] tpl = new byte[16 + end - 56];
		System.arraycopy(body, 0, tpl, 0, 16);
		System.arraycopy(body, 56, tpl, 16, end - 56);
		return tpl;
	}

	/** Where the template block of an ID record's body ends (a SecuGen body holds 866 bytes more). */
	private static int templateEnd(byte[] rec) {
		return (rec.length - 9 == 1757) ? 842 + 866 : 842;
	}

	/**
	 * Command 10, request "yyyyMMdd,HHmm,HHmm[,ID][,event]": the capture pictures of the matching
	 * transactions as CAPTURE_PICTURES\yyyyMMdd_HHmm_HHmm.tar; "2" when none match.
	 */
	private byte[] captureArchive(String[] r) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int count = 0;
		try (TarArchiveOutputStream tar = new TarArchiveOutputStream(b)) {
			for (Map.Entry<String, byte[]> c : this.captures.entrySet()) {
				String t = c.getKey();
				if (date(t).equals(r[0]) && t.substring(25, 29).compareTo(r[1]) >= 0 && t.substring(25, 29).compareTo(r[2]) <= 0
						&& (r.length < 4 || r[3].isEmpty() || idOf(t).equals(r[3].trim()))
						&& (r.length < 5 || t.substring(40, 42).equals(r[4]))) {
					TarArchiveEntry entry = new TarArchiveEntry(idOf(t) + "_" + t.substring(17, 31) + ".jpg");
					entry.setSize(c.getValue().length);
					tar.putArchiveEntry(entry);
					tar.write(c.getValue());
					tar.closeArchiveEntry();
					count++;
				}
			}
		} catch (IOException e) {
			return bytes("0");
		}
		if (count == 0) {
			return bytes("2");
		}
		return bytes(putFile("CAPTURE_PICTURES\\" + r[0] + "_" + r[1] + "_" + r[2] + ".tar", b.toByteArray()) ? "1" : "0");
	}

	/** A small grey picture with the transaction's ID, date and time on it. */
	private static byte[] capture(String t) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 160, 120);
		g.setColor(Color.BLACK);
		g.drawString(idOf(t), 10, 40);
		g.drawString(t.substring(17, 25) + " " + t.substring(25, 31), 10, 70);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", b);
		return b.toByteArray();
	}

	/** The transaction's date (ddMMyyyy in the line) as yyyyMMdd. */
	private static String date(String t) {
		return t.substring(21, 25) + t.substring(19, 21) + t.substring(17, 19);
	}

	private String employeeList() {
		List<String> out = new ArrayList<String>();
		for (byte[] rec : this.idRecords.values()) {
			String r = new String(idRecordBody(rec), THAI);
			out.add(r.substring(0, 16) + r.substring(42, 56));
		}
		return String.join("\r", out);
	}

	private String authorityList() {
		List<String> out = new ArrayList<String>();
		for (byte[] rec : this.idRecords.values()) {
			String r = new String(idRecordBody(rec), THAI);
			int sg = (r.length() == 1757) ? 866 : 0;
			out.add(r.substring(0, 16) + r.substring(22, 30) + r.substring(30, 38) + r.substring(38, 40)
					+ r.substring(828 + sg, 842 + sg) + r.substring(42, 56));
		}
		return String.join("\r", out);
	}

	/** A scan: quality byte then the packed template (384 or 817 bytes), from the stand-in's sensor. */
	private byte[] enroll(String req, boolean secuGen) {
		byte[] scan = new byte[secuGen ? 818 : 385];
		new Random(req.hashCode()).nextBytes(scan);
		scan[0] = '1';
		return scan;
	}

	private String information() {
		int used = this.transactions.size();
		StringBuilder sb = new StringBuilder();
		sb.append(now().format(CLOCK));                     // 0-13 date and time
		sb.append(fix("0001", 4));                         // 14-17 domain
		sb.append(fix(this.readerID, 16));                 // 18-33 reader ID
		sb.append(fix("STANDIN-1.0", 16));                 // 34-49 firmware
		sb.append(fix(this.deviceAction, 16));             // 50-65
		sb.append(pad(TRANS_CAPACITY - used, 6));          // 66-71 free transactions
		sb.append(pad(TRANS_CAPACITY, 6));                 // 72-77 full transactions
		sb.append(fix(this.productCode, 8));               // 78-85 model
		sb.append(fix(this.taffID, 15));                   // 86-100 serial number
		sb.append(network().substring(0, 65));             // 101-165 network
		sb.append(fix("-", 11)).append(fix("-", 9));       // 166-185 CRU serial, version
		sb.append(fix("-", 14)).append(fix("-", 6));       // 186-205 reader serial, version
		sb.append(fix("-", 7));                            // 206-212 finger version
		sb.append(pad(ID_CAPACITY, 5));                    // 213-217 full IDs
		sb.append(pad(this.idRecords.size(), 5));          // 218-222 used IDs
		return sb.toString();
	}

	private String network() {
		return fix(this.localIP, 15) + fix("0.0.0.0", 15) + fix("255.255.255.0", 15) + fix(this.host, 15)
				+ pad(this.muPort, 5);
	}

	// ---- file frames ----

	/** Reads a file of this terminal's folder on the server; null when missing. */
	private byte[] getFile(String name) {
		MU65Protocol.Frame f = fileRequest(MU65Protocol.buildFrame(MU65Protocol.TYPE_FILE_GET, "00", bytes(name)));
		return (f != null && f.getCode().equals("00")) ? f.getData() : null;
	}

	/** Writes a file into this terminal's folder on the server. */
	private boolean putFile(String name, byte[] content) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.writeBytes(bytes(name));
		b.write(0);
		b.writeBytes(content);
		MU65Protocol.Frame f = fileRequest(MU65Protocol.buildFrame(MU65Protocol.TYPE_FILE_PUT, "00", b.toByteArray()));
		return f != null && f.getCode().equals("00");
	}

	private MU65Protocol.Frame fileRequest(byte[] frame) {
		OutputStream out = this.muOut;
		if (out == null) {
			return null;
		}
		try {
			this.fileAnswers.clear();
			write(out, frame);
			return this.fileAnswers.poll(10, TimeUnit.SECONDS);
		} catch (IOException | InterruptedException e) {
			System.out.println("File request failed: " + e.getMessage());
			return null;
		}
	}

	// ---- console ----

	private void readConsole() throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = br.readLine()) != null) {
			line = line.trim();
			if (line.equals("quit")) {
				break;
			}
			if (line.isEmpty()) {
				continue;
			}
			push(line);
		}
		System.exit(0);
	}

	/**
	 * Keeps one transaction ("84 data", "83 data" or "data") and pushes it on the online port.
	 * Returns the program's answer, or null when not connected or no answer came within 10 s.
	 */
	public String push(String line) throws IOException {
		String code = "84";
		String data = line;
		if ((line.startsWith("83 ") || line.startsWith("84 "))) {
			code = line.substring(0, 2);
			data = line.substring(3);
		}
		synchronized (this) {
			this.transactions.add(data);
			this.captures.put(data, capture(data));
		}
		OutputStream out = this.onlineOut;
		if (out == null) {
			System.out.println("Online port not connected; transaction kept for download");
			return null;
		}
		this.programAnswers.clear();
		write(out, MU65Protocol.buildFrame(MU65Protocol.TYPE_INCOMING, code, data.getBytes(THAI)));
		System.out.println("Pushed " + code + " [" + data + "]");
		try {
			return this.programAnswers.poll(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			return null;
		}
	}

	// ---- helpers ----

	private static void write(OutputStream out, byte[] frame) throws IOException {
		synchronized (out) {
			out.write(frame);
			out.flush();
		}
	}

	private LocalDateTime now() {
		return LocalDateTime.now().plus(this.clockOffset);
	}

	private static String idOf(String s) {
		return s.length() > 16 ? s.substring(0, 16).trim() : s.trim();
	}

	private static String pad(int n, int width) {
		return String.format("%0" + width + "d", n);
	}

	private static String fix(String s, int width) {
		String v = (s == null) ? "" : s;
		return (v + " ".repeat(width)).substring(0, width);
	}

	private static String lines(List<String> list) {
		return list.isEmpty() ? "" : String.join("\r\n", list) + "\r\n";
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static byte[] thai(String s) {
		return s.getBytes(THAI);
	}

	private static String text(byte[] b) {
		return new String(b, StandardCharsets.ISO_8859_1);
	}
}
