/*
 * One test saves port, API URL, token and server address through SystemConfigToINI and checks that
 * a fresh FileIOManager and INIFileManager read the same values back. The other writes an INI file
 * by hand, with comments, spacing, an empty value and an extra section. It checks how
 * INIFileManager reads that file and what the file holds after defaults are filled in.
 */
package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.obj.SystemSetupInfo;
import server.util.LabelUtil;

/**
 * Settings saved through SystemConfigToINI / INIFileManager into the INI file and read back by a
 * fresh manager, as the program does on its next start.
 */
class INISettingsTest {

	@TempDir
	Path dir;

	private FileIOManager newFileIO() {
		FileIOManager fileIO = new FileIOManager();
		// Setting the current path before initialDirectory makes the INI file live in the
		// temporary folder, so a second manager built the same way reads the same file.
		fileIO.setCurPath(dir.toString() + File.separator);
		fileIO.initialDirectory();
		return fileIO;
	}

	@Test
	void savedPortUrlTokenAndServerAddressAreReadOnNextStart() {
		INIFileManager ini = new INIFileManager(newFileIO());
		SystemConfigToINI config = new SystemConfigToINI(ini);
		SystemSetupInfo obj = config.getConfigFromINI();
		obj.setPortConnection("6100");
		obj.setApiURL("http://127.0.0.1:8080/api/?branch=01");
		obj.setAccessToken("token-1");
		obj.setSpecifyServerIP("1");
		// Stored with padded zeros; the read-back below shows the form used to connect.
		obj.setServerIPAddress("127.000.000.001");
		config.setConfigToINI(obj);

		FileIOManager fileIO2 = newFileIO();
		INIFileManager ini2 = new INIFileManager(fileIO2);
		assertEquals(6100, fileIO2.getPortMU());
		// The online port is one above the saved port: 6100 gives 6101, which is also stored under
		// DATA_PORT.
		assertEquals(6101, fileIO2.getPortOnline());
		assertEquals("6101", ini2.getIniValue("PORT", "DATA_PORT"));
		assertEquals("http://127.0.0.1:8080/api/?branch=01", fileIO2.getApiURL());
		// the terminal link connects to the address without the padding zeros
		assertEquals("127.0.0.1", fileIO2.getSpecifyServerIPAddress(true));
		SystemConfigToINI config2 = new SystemConfigToINI(ini2);
		assertEquals("token-1", config2.getConfigFromINI().getAccessToken());
		// CheckDataToChange returns an empty result when nothing differs from the given settings.
		assertTrue(config2.CheckDataToChange(obj).isEmpty(), "saved settings read back unchanged");
	}

	@Test
	void handEditedFileIsReadAndKeptWhenDefaultsAreAdded() throws Exception {
		FileIOManager fileIO = newFileIO();
		// The hand-written text has comment lines, a value with spaces around it, a blank line, an
		// empty URL and a section that the defaults do not include.
		String text = "; settings of the server\r\n"
				+ "[SERVER]\r\n"
				+ "; port the terminals connect to\r\n"
				+ "SERVER_PORT = 6200 \r\n"
				+ "\r\n"
				+ "[API_PROCESS]\r\n"
				+ "URL=\r\n"
				+ "[SITE]\r\n"
				+ "NAME=Head office\r\n";
		Files.write(new File(fileIO.getFileINI()).toPath(), text.getBytes(StandardCharsets.UTF_8));

		INIFileManager ini = new INIFileManager(fileIO);
		// " 6200 " is read with its surrounding spaces removed.
		assertEquals(6200, fileIO.getPortMU());
		// an empty value counts as missing and gets the default
		assertEquals(LabelUtil.apiCloud, fileIO.getApiURL());

		String saved = new String(Files.readAllBytes(new File(fileIO.getFileINI()).toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("; settings of the server"), saved);
		// After the rewrite, the comment still sits directly above its key and the value is saved
		// without spaces as SERVER_PORT=6200.
		assertTrue(saved.contains("; port the terminals connect to\r\nSERVER_PORT=6200"), saved);
		assertTrue(saved.contains("[SITE]\r\nNAME=Head office"), saved);
		assertEquals("Head office", new INIFileManager(newFileIO()).getIniValue("SITE", "NAME"));
		// The default is written into the file in place of the empty URL.
		assertEquals(LabelUtil.apiCloud, ini.getIniValue("API_PROCESS", "URL"));
	}
}
