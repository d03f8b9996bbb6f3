package server.utility.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reader and writer of an INI file: [SECTION] lines followed by key=value lines. Lines starting
 * with ';' or '#' are comments and are kept, with the entry that follows them, when the file is
 * saved. Sections and keys keep their order; section and key names are matched exactly.
 */
public class INIFile {

	private Logger log = LogManager.getLogger(getClass().getName());

	private String fileName = null;

	/** Section name to its entries (key to entry), in file order. */
	private Map<String, Map<String, Entry>> sections = new LinkedHashMap<String, Map<String, Entry>>();

	/** Comment lines before the first section. */
	private List<String> headComments = new ArrayList<String>();

	/**
	 * One key's value and the comment lines written above it.
	 */
	private static class Entry {
		private String value;
		private List<String> comments = new ArrayList<String>();

		private Entry(String value) {
			this.value = value;
		}
	}

	/**
	 * Loads the file when it exists; otherwise starts empty and save() creates it.
	 */
	public INIFile(String fileName) {
		this.fileName = fileName;
		load();
	}

	private void load() {
		File file = new File(this.fileName);
		if (!file.isFile()) {
			return;
		}
		try (BufferedReader br = new BufferedReader(
				new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			String line;
			Map<String, Entry> current = null;
			List<String> comments = new ArrayList<String>();
			while ((line = br.readLine()) != null) {
				String trim = line.trim();
				// Blank lines are dropped; save writes one blank line after each section instead.
				if (trim.isEmpty()) {
					continue;
				}
				if (trim.startsWith(";") || trim.startsWith("#")) {
					comments.add(trim);
				} else if (trim.startsWith("[") && trim.endsWith("]")) {
					String name = trim.substring(1, trim.length() - 1).trim();
					current = this.sections.get(name);
					if (current == null) {
						current = new LinkedHashMap<String, Entry>();
						this.sections.put(name, current);
					}
					// True only when the first section has just been created: comments before it
					// belong to the file head. Comments before later sections go to the next key.
					if (this.sections.size() == 1 && current.isEmpty()) {
						this.headComments.addAll(comments);
						comments.clear();
					}
				} else if (current != null) {
					int eq = trim.indexOf('=');
					// Split at the first '=', so "a=b=c" gives key "a" and value "b=c". A line
					// without '=' is a key with value "".
					String key = (eq < 0) ? trim : trim.substring(0, eq).trim();
					String value = (eq < 0) ? "" : trim.substring(eq + 1).trim();
					Entry entry = new Entry(value);
					entry.comments.addAll(comments);
					comments.clear();
					// A repeated key replaces the earlier value but keeps its first position; a
					// repeated section adds to the earlier one.
					current.put(key, entry);
				}
			}
		} catch (IOException e) {
			log.error("Can't read INI file " + this.fileName + ": " + e.getMessage());
		}
	}

	/**
	 * The value of key in section, or null when there is no such key.
	 */
	public String getStringProperty(String section, String key) {
		Map<String, Entry> entries = this.sections.get(section);
		if (entries == null) {
			return null;
		}
		Entry entry = entries.get(key);
		return (entry == null) ? null : entry.value;
	}

	/**
	 * Sets the value of key in section, adding the section and key when missing. A non-empty
	 * comment replaces the comment lines of the key.
	 */
	public void setStringProperty(String section, String key, String value, String comment) {
		Map<String, Entry> entries = this.sections.get(section);
		if (entries == null) {
			entries = new LinkedHashMap<String, Entry>();
			this.sections.put(section, entries);
		}
		Entry entry = entries.get(key);
		if (entry == null) {
			entry = new Entry(value);
			entries.put(key, entry);
		} else {
			entry.value = value;
		}
		// A null value is stored as "" so save never writes "null".
		if (entry.value == null) {
			entry.value = "";
		}
		if (comment != null && !comment.trim().isEmpty()) {
			entry.comments.clear();
			// Stored with ';' so load reads it back as a comment.
			entry.comments.add(";" + comment.trim());
		}
	}

	/**
	 * Writes all sections to the file, creating its folder when needed.
	 */
	public void save() {
		File file = new File(this.fileName);
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// The whole file is rewritten in UTF-8 with "\r\n" line ends; UTF-8 is also the charset
		// load reads with.
		try (BufferedWriter bw = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
			for (String c : this.headComments) {
				bw.write(c);
				bw.write("\r\n");
			}
			for (Map.Entry<String, Map<String, Entry>> sec : this.sections.entrySet()) {
				bw.write("[" + sec.getKey() + "]");
				bw.write("\r\n");
				for (Map.Entry<String, Entry> e : sec.getValue().entrySet()) {
					for (String c : e.getValue().comments) {
						bw.write(c);
						bw.write("\r\n");
					}
					bw.write(e.getKey() + "=" + e.getValue().value);
					bw.write("\r\n");
				}
				bw.write("\r\n");
			}
		} catch (IOException e) {
			log.error("Can't write INI file " + this.fileName + ": " + e.getMessage());
		}
	}
}
