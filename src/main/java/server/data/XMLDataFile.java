package server.data;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;

/**
 * The XML file of a data class: reads its records and adds, updates and removes one record by its
 * key tag. A failure is logged under the owner's logger with the file's menu name.
 */
class XMLDataFile {
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = null;
	private String keyTag = null;
	private String fileLabel = null;

	XMLDataFile(Class<?> owner, String xmlFileName, String tagName, String keyTag, String fileLabel) {
		// Messages are logged under the owner's class name, as if written by that data class.
		this.log = LogManager.getLogger(owner.getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = xmlFileName;
		this.tagName = tagName;
		this.keyTag = keyTag;
		this.fileLabel = fileLabel;
	}

	/** Records in tagElement order, or null when the file holds none. */
	Object[][] read(String[] tagElement) {
		return this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, tagElement);
	}

	boolean add(Object data[][]) {
		boolean result = false;
		// Exceptions are logged and come back as false instead of being thrown.
		try {
			result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
		} catch (Exception e) {
			this.log.error("[" + this.fileLabel + "] Add Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	int update(String oldKey, Object data[][]) {
		// 0 is returned when the update throws. Any other value comes from UpdateXMLDocument.
		int result = 0;
		try {
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.keyTag, oldKey, data);
		} catch (Exception e) {
			this.log.error("[" + this.fileLabel + "] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	boolean remove(String key) {
		boolean result = false;
		try {
			result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.keyTag, key);
		} catch (Exception e) {
			this.log.error("[" + this.fileLabel + "] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/** Row by row copy of records (rows of equal length, at least one). */
	static Object[][] copy(Object[][] rows) {
		// Row length is taken from row 0, so an empty array throws here, and so does a row shorter
		// than row 0.
		Object[][] result = new Object[rows.length][rows[0].length];
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < rows[0].length; j++) {
				// Only references are copied, so the cell objects are shared with the source.
				result[i][j] = rows[i][j];
			}
		}
		return result;
	}
}
