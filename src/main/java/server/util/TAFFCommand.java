package server.util;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import server.utility.util.StringUtil;

/**
 * Command codes of the TAFF terminals and the fixed lists that go with them (day and event
 * names, option lists of the configuration screens, reply-wait limits, file names).
 * Where the program has two codes for one action, the second is the one used when
 * FileIOManager.isSecuGen() is true (25/41, 26/42, 27/43, 81/45, A0/47, A1/48, 21/40, 80/44).
 */
public class TAFFCommand {

	/** Command code to its name, as shown in the process log. */
	private static final Map<String, String> commandNames = new HashMap<String, String>();

	/** Command code to the file its result is saved in, under DATA\<terminal>\. */
	private static final Map<String, String> commandFiles = new HashMap<String, String>();

	static {
		commandNames.put("10", LabelUtil.menuDownloadCapturePic);
		commandNames.put("11", LabelUtil.menuDownloadEmpPic);
		commandNames.put("12", "Get Video List");
		commandNames.put("13", "Get Picture Slide List");
		// The SecuGen code of each pair maps to the same name as its partner, so the log reads the
		// same whichever code FileIOManager.isSecuGen() selects.
		commandNames.put("21", LabelUtil.menuGetIDTemplate);
		commandNames.put("40", LabelUtil.menuGetIDTemplate);
		commandNames.put("22", LabelUtil.menuGetNumIDTemplate);
		commandNames.put("23", LabelUtil.menuClearIDTemplate);
		commandNames.put("24", LabelUtil.menuGetTypeCRU);
		commandNames.put("25", "Enroll Finger");
		commandNames.put("41", "Enroll Finger");
		commandNames.put("26", "Write Card");
		commandNames.put("42", "Write Card");
		commandNames.put("27", LabelUtil.menuCardReadHead);
		commandNames.put("43", LabelUtil.menuCardReadHead);
		commandNames.put("28", LabelUtil.menuCardReadTrans);
		commandNames.put("29", LabelUtil.menuCardReadType);
		commandNames.put("30", LabelUtil.menuTaffConfig);
		commandNames.put("31", LabelUtil.menuSetEvent);
		commandNames.put("32", LabelUtil.menuSetTimeZone);
		commandNames.put("33", LabelUtil.menuSetTimeUnLock);
		commandNames.put("34", LabelUtil.menuSetHoliday);
		commandNames.put("35", LabelUtil.menuSetTimeLock);
		commandNames.put("37", LabelUtil.menuUpdateFirmware);
		commandNames.put("39", LabelUtil.menuSetTimeOnOut4);
		commandNames.put("44", "Upload ID Template");
		commandNames.put("80", "Upload ID Template");
		commandNames.put("45", LabelUtil.menuGetIDTable);
		commandNames.put("81", LabelUtil.menuGetIDTable);
		commandNames.put("47", LabelUtil.menuUploadIDTable);
		commandNames.put("A0", LabelUtil.menuUploadIDTable);
		commandNames.put("48", LabelUtil.menuDownloadIDTable);
		commandNames.put("A1", LabelUtil.menuDownloadIDTable);
		commandNames.put("50", "Get TAFF Configuration");
		commandNames.put("51", LabelUtil.menuGetEvent);
		commandNames.put("52", LabelUtil.menuGetTimeZone);
		commandNames.put("53", LabelUtil.menuGetTimeUnLock);
		commandNames.put("54", LabelUtil.menuGetHoliday);
		commandNames.put("55", LabelUtil.menuGetTimeLock);
		commandNames.put("56", LabelUtil.menuDownloadTrans);
		commandNames.put("57", LabelUtil.menuDumpTrans);
		commandNames.put("58", LabelUtil.menuDownloadLogFile);
		commandNames.put("59", LabelUtil.menuGetTimeOnOut4);
		commandNames.put("60", LabelUtil.menuTaffConfig2);
		commandNames.put("61", "Get TAFF Configuration 2");
		commandNames.put("62", LabelUtil.menuSetPicture);
		commandNames.put("63", LabelUtil.menuUploadEmpPic);
		commandNames.put("64", LabelUtil.menuSetVideo);
		commandNames.put("65", LabelUtil.menuSetPicSlide);
		commandNames.put("66", LabelUtil.menuSetSound);
		commandNames.put("69", LabelUtil.menuDumpTransByDateTime);
		commandNames.put("70", LabelUtil.menuSetDateTime);
		commandNames.put("71", LabelUtil.menuGetDateTime);
		commandNames.put("72", LabelUtil.menuSetReaderID);
		commandNames.put("73", LabelUtil.menuGetReaderID);
		commandNames.put("75", LabelUtil.menuGetNumIDTable);
		commandNames.put("76", LabelUtil.menuGetInfo);
		commandNames.put("77", LabelUtil.menuGetNetwork);
		commandNames.put("78", LabelUtil.menuClearIDTable);
		commandNames.put("79", LabelUtil.menuDeleteIDTable);
		commandNames.put("86", LabelUtil.menuCardReadSerial);
		commandNames.put("87", LabelUtil.menuSetIDUserAdmin);
		commandNames.put("88", LabelUtil.menuGetIDUserAdmin);
		commandNames.put("89", LabelUtil.menuGetEmployeeList);
		commandNames.put("91", LabelUtil.menuSetAction);
		commandNames.put("92", LabelUtil.menuGetWorkCode);
		commandNames.put("93", LabelUtil.menuSetWorkCode);
		commandNames.put("94", LabelUtil.menuGetAuthorityList);
		commandNames.put("D0", LabelUtil.menuDeleteCapturePic);
		commandNames.put("D1", LabelUtil.menuDeleteEmpPic);
		commandNames.put("D2", LabelUtil.menuDelVideo);
		commandNames.put("D3", LabelUtil.menuDelPicSlide);

		// Only commands whose result is saved to a file have an entry, and every other code gets
		// "" from getCommandFileName. The "10" entry is a path inside a subfolder, not a single
		// file name.
		commandFiles.put("10", "CAPTURE_PICTURES\\FileCapture");
		commandFiles.put("12", "ListVideo.txt");
		commandFiles.put("13", "ListSlide.txt");
		commandFiles.put("50", "MURD67.CFG");
		commandFiles.put("51", "EVENTACT.CFG");
		commandFiles.put("52", "TIMEZONE.CFG");
		commandFiles.put("53", "UNLOCK.CFG");
		commandFiles.put("54", "HOLIDAY.CFG");
		commandFiles.put("55", "LOCK.CFG");
		commandFiles.put("58", "Log.txt");
		commandFiles.put("59", "TIMEON_OUT4.CFG");
		commandFiles.put("61", "MURD67_2.CFG");
		commandFiles.put("88", "ListAdmin.txt");
		commandFiles.put("89", "EMPLOYEE_LIST.txt");
		commandFiles.put("94", "AUTHORITY_LIST.txt");
	}

	/** Day rows of the lock/unlock/time zone tables: day 1 to 7, then 8 = holiday. */
	private static final String[] dayDesc = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday", "Holiday" };

	/** Event codes 01-09 are the access events (the defaults unlock the door for all but 06). */
	private static final String[] eventFirst = { "Access by Card", "Access by Card and Pin",
			"Access by Finger", "Access by Card and Finger", "Access by Pin", "Access Denied",
			"Access by Master Card", "Time Attendance", "Access by Face" };

	/** Number of event codes of a terminal (01-50). */
	private static final int eventCount = 50;

	public static final String[] activeList = { "Inactive", "Active" };

	public static final String[] compareModeList = { "No Compare", "Card Number", "Card Number and Issue" };

	public static final String[] writeOnCardList = { "No Write", "Write Transaction" };

	public static final String[] keyPadList = { "Inactive", "Key Pad", "Touch", "Key Pad and Touch" };

	public static final String[] keyDutyList = { "Inactive", "Key Duty", "View", "Key Duty and View" };

	public static final String[] languageList = { "English", "Thai" };

	/** Clock colours of the terminal display; the stored value is the index. */
	public static final Color[] colorList = { Color.GREEN, Color.RED, Color.BLUE, Color.YELLOW, Color.CYAN,
			Color.MAGENTA, Color.WHITE };

	public static final String[] alarmModeList = { "No Alarm", "Door Open Too Long", "Door Forced Open",
			"Door Open Too Long and Forced Open" };

	public static final String[] accessModeList = { "In", "Out", "In and Out" };

	public static final String[] GRPSModeList = { "Inactive", "Active" };

	/** Row labels of the card pattern grid: position numbers, pattern, display digits, save digits. */
	public static final String[] patternConfig = { "Position:", "Card Pattern:", "Display Digit:", "Save Digit:" };

	public static final String[] proxFormatList = { "Wiegand 26", "Wiegand 34", "Serial Number" };

	/** Mode of the second reader; index 0 records a duty given in a separate field. */
	public static final String[] typeReader2List = { "Duty", "Access Only" };

	/** Device actions of "Set Action Device"; the request sends the index + 1. */
	public static final String[] deviceActionList = { LabelUtil.lb_unlock_out1, LabelUtil.lb_alarm_out2,
			LabelUtil.lb_bell_out3, LabelUtil.lb_out4, LabelUtil.lb_all_lock, LabelUtil.lb_all_unlock,
			LabelUtil.lb_all_alarm };

	/** The eight sounds a terminal plays; the index is the sound type sent. */
	public static final String[] typeSoundList = { "Access Granted", "Access Denied", "Duty In", "Duty Out",
			"Break Out", "Break In", "Alarm", "Bell" };

	/**
	 * The name of a command code for the log, e.g. "70" gives "Set Date/Time"; an unknown code
	 * gives "Command " + code.
	 */
	public static String getCommandName(String command) {
		// A null command is allowed here, because HashMap.get(null) gives null and the result is
		// "Command null".
		String name = commandNames.get(command);
		return (name == null) ? "Command " + command : name;
	}

	/**
	 * The file (under DATA\<terminal>\) that holds the result of a download command, "" for a
	 * command without such a file.
	 */
	public static String getCommandFileName(String command) {
		// Unknown and null codes both give "", never null.
		String name = commandFiles.get(command);
		return (name == null) ? "" : name;
	}

	/** Day names of the day rows 1 to 8 (8 = holiday). */
	public static String[] getDayDesc() {
		// This returns a copy, so a caller that edits the array cannot change the names every
		// later caller sees.
		return dayDesc.clone();
	}

	/** Names of the event codes 01 to 50. */
	public static String[] getEventAction() {
		String[] result = new String[eventCount];
		for (int i = 0; i < eventCount; i++) {
			// Indexes 0 to 8 take the nine fixed names. The generic names begin at index 9, which
			// gives "Event 10", and run to "Event 50".
			result[i] = (i < eventFirst.length) ? eventFirst[i]
					: "Event " + StringUtil.padStr(Integer.toString(i + 1), 2, '0', true);
		}
		return result;
	}

	/**
	 * Seconds to wait for a terminal's reply to command. data is the ID count (upload ID table,
	 * A0/47) or the byte size of the video (64); other commands pass "".
	 */
	public static int setTimeoutCommand(String command, String data) {
		int count = 0;
		// A null data throws inside the try too, so null, "" and non-numeric text all count as 0
		// and give the base wait.
		try {
			count = Integer.parseInt(data.trim());
		} catch (Exception e) {
			count = 0;
		}
		// A switch on a String throws NullPointerException for a null command, so callers must
		// pass a code.
		switch (command) {
		case "A0":
		case "47":
			// about 10 IDs per second
			return 60 + count / 10;
		case "64":
			// about 50 KB per second
			return 60 + count / (50 * 1024);
		// A firmware update gets the longest fixed wait, ten minutes.
		case "37":
			return 600;
		case "56":
		case "57":
		case "69":
		case "58":
		case "10":
		case "48":
		case "A1":
			return 300;
		case "11":
		case "45":
		case "81":
		case "62":
		case "63":
		case "65":
		case "66":
		case "23":
		case "78":
		case "79":
		case "D0":
		case "D1":
			return 120;
		case "25":
		case "41":
		case "21":
		case "40":
		case "44":
		case "80":
			return 60;
		// Any code not listed, such as "70" or "71", waits 30 seconds.
		default:
			return 30;
		}
	}

	/**
	 * A pin code of an ID file: "" (no pin) or 4 digits as it is, else "Pin Code Error".
	 */
	public static String checkPinCode(String pin) {
		if (pin == null) {
			return "Pin Code Error";
		}
		String p = pin.trim();
		// The check runs on the trimmed text, but the value returned is the caller's pin with its
		// spaces. "-" passes like an empty pin, while "123" and "12345" fail.
		if (p.isEmpty() || p.equals("-") || p.matches("[0-9]{4}")) {
			return pin;
		}
		return "Pin Code Error";
	}

	/**
	 * The two bytes a card carries after its 37 text bytes: the application code (1 general 1K,
	 * 2 master, 3 cleared, 4 general 4K), then the sector count (16 for 1K, 40 for 4K).
	 */
	public static byte[] getAppcodeAndSector(int typeCard) {
		// Only type 4 gets 40 sectors, and 1, 2, 3 or any other value gets 16. The cast keeps the
		// low 8 bits, so 260 would be sent as 4.
		return new byte[] { (byte) typeCard, (byte) ((typeCard == 4) ? 40 : 16) };
	}

	/**
	 * The card type a terminal read (reply of command 29: the bytes of getAppcodeAndSector as
	 * the card holds them), "-" when unknown.
	 */
	public static String getTypeCard(String reply) {
		if (reply == null || reply.isEmpty()) {
			return "-";
		}
		// The cases are the char values 1 to 4, not the digits '1' to '4'. The reply carries the
		// raw application code byte as a character, so a reply of "1" gives "-".
		switch (reply.charAt(0)) {
		case 1:
			return "General Card 1K";
		case 2:
			return "Master Card";
		case 3:
			return "Blank Card";
		case 4:
			return "General Card 4K";
		default:
			return "-";
		}
	}

	/**
	 * The reader type of one digit of the reply of command 24, "-" when unknown or not fitted ('*').
	 */
	public static String getTypeCRU(String code) {
		if (code == null) {
			return "-";
		}
		// The whole trimmed string is compared, so "1" matches but "12" gives "-", and '*' falls
		// to the default.
		switch (code.trim()) {
		case "0":
			return "None";
		case "1":
			return "Card Reader";
		case "2":
			return "Finger Reader";
		case "3":
			return "Card and Finger Reader";
		case "4":
			return "Face Reader";
		default:
			return "-";
		}
	}

	/**
	 * The firmware file (in the program folder) for a terminal's product code, "" when the
	 * product has no firmware file.
	 */
	public static String getFileNameFirmwareType(String productCode) {
		if (productCode == null) {
			return "";
		}
		// Case, dashes and spaces are dropped before matching, so "taff cru-71" becomes
		// "TAFFCRU71" and gives FW_CRU71.tar. If a code contains more than one model, the first
		// one checked below wins.
		String code = productCode.toUpperCase().replace("-", "").replace(" ", "");
		// The 67 models use a .BIN file, and the 71 and 77 models use a .tar file.
		if (code.contains("CRU67")) {
			return "FW_CRU67.BIN";
		} else if (code.contains("ACU67")) {
			return "FW_ACU67.BIN";
		} else if (code.contains("CRU71")) {
			return "FW_CRU71.tar";
		} else if (code.contains("CRU77")) {
			return "FW_CRU77.tar";
		} else if (code.contains("ACU77")) {
			return "FW_ACU77.tar";
		}
		return "";
	}

	/**
	 * The file name a sound type (index "0".."7" of typeSoundList) is stored and sent under.
	 */
	public static String getFileNameOfSoundAction(String soundType) {
		// soundType must not be null, and " 3 " gives "SOUND3.mp3".
		return "SOUND" + soundType.trim() + ".mp3";
	}
}
