package server.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the XML data files. A file holds one element per record under the root; the
 * record element is named by tagName and holds one child element per field:
 * <pre>
 * &lt;root&gt;
 *   &lt;tagName&gt;&lt;field1&gt;value&lt;/field1&gt;&lt;field2&gt;value&lt;/field2&gt;&lt;/tagName&gt;
 * &lt;/root&gt;
 * </pre>
 * Record data is passed as rows of {field name, value}. All file access is serialised on one
 * lock shared by every instance.
 */
public class XMLManagement {
	/**
	 * The lock is static, so a load-modify-save by one instance cannot interleave with another's.
	 * Access to different files is serialised too.
	 */
	private static final Object LOCK = new Object();
	private static final String ROOT = "root";

	private Logger log = LogManager.getLogger(this.getClass().getName());

	public XMLManagement() {
	}

	/**
	 * Returns one row per record with the values of tagElement in that order ("" for a missing
	 * field), or null when the file has no record. A missing file is first created from
	 * DataDefault when that class has defaults for its name.
	 */
	public Object[][] ReadXMLDocument(String xmlFileName, String tagName, String[] tagElement) {
		synchronized (LOCK) {
			try {
				File file = new File(xmlFileName);
				if (!file.exists()) {
					if (!this.createDefault(xmlFileName, tagName, tagElement)) {
						return null;
					}
				}
				Document doc = this.load(file);
				// Elements of this name match at any depth, not only directly under the root.
				NodeList records = doc.getElementsByTagName(tagName);
				if (records.getLength() == 0) {
					return null;
				}
				Object[][] result = new Object[records.getLength()][tagElement.length];
				for (int i = 0; i < records.getLength(); i++) {
					Element record = (Element) records.item(i);
					for (int j = 0; j < tagElement.length; j++) {
						Element field = this.getChild(record, tagElement[j]);
						result[i][j] = (field == null) ? "" : field.getTextContent();
					}
				}
				return result;
			} catch (Exception e) {
				this.log.error("Read XML " + xmlFileName + " : " + e.getMessage());
				return null;
			}
		}
	}

	/**
	 * Appends one record; the file is created when missing.
	 */
	public boolean AddXMLDocument(String xmlFileName, String tagName, Object[][] data) {
		synchronized (LOCK) {
			try {
				File file = new File(xmlFileName);
				Document doc = file.exists() ? this.load(file) : this.create();
				Element record = doc.createElement(tagName);
				doc.getDocumentElement().appendChild(record);
				this.setFields(doc, record, data);
				return this.save(doc, file);
			} catch (Exception e) {
				this.log.error("Add XML " + xmlFileName + " : " + e.getMessage());
				return false;
			}
		}
	}

	/**
	 * Sets the given fields of the first record whose keyElement equals oldKey (both trimmed).
	 * Returns 1 when saved, 0 when no record matches or on error.
	 */
	public int UpdateXMLDocument(String xmlFileName, String tagName, String keyElement, String oldKey, Object[][] data) {
		synchronized (LOCK) {
			try {
				File file = new File(xmlFileName);
				// A null key would fail in find's trim, so it is answered here.
				if (!file.exists() || oldKey == null) {
					return 0;
				}
				Document doc = this.load(file);
				ArrayList<Element> records = this.find(doc, tagName, keyElement, oldKey);
				if (records.isEmpty()) {
					return 0;
				}
				this.setFields(doc, records.get(0), data);
				return this.save(doc, file) ? 1 : 0;
			} catch (Exception e) {
				this.log.error("Update XML " + xmlFileName + " : " + e.getMessage());
				return 0;
			}
		}
	}

	/**
	 * Sets the given fields of every record whose keyElement equals oldKey, e.g. a new location
	 * ID on all TAFF entries of the old one. Returns 1 when the file was written or nothing
	 * matched, 0 on error.
	 */
	public int UpdateLocationIDToTAFF(String xmlFileName, String tagName, String keyElement, String oldKey, Object[][] data) {
		synchronized (LOCK) {
			try {
				File file = new File(xmlFileName);
				if (!file.exists() || oldKey == null) {
					// A missing file or key means nothing to update, which counts as success. Only
					// an error gives 0.
					return 1;
				}
				Document doc = this.load(file);
				ArrayList<Element> records = this.find(doc, tagName, keyElement, oldKey);
				if (records.isEmpty()) {
					return 1;
				}
				for (Element record : records) {
					this.setFields(doc, record, data);
				}
				return this.save(doc, file) ? 1 : 0;
			} catch (Exception e) {
				this.log.error("Update XML " + xmlFileName + " : " + e.getMessage());
				return 0;
			}
		}
	}

	/**
	 * Removes every record whose keyElement equals key. Returns true when at least one was
	 * removed and the file saved.
	 */
	public boolean RemoveXMLDocument(String xmlFileName, String tagName, String keyElement, String key) {
		synchronized (LOCK) {
			try {
				File file = new File(xmlFileName);
				if (!file.exists() || key == null) {
					return false;
				}
				Document doc = this.load(file);
				ArrayList<Element> records = this.find(doc, tagName, keyElement, key);
				if (records.isEmpty()) {
					return false;
				}
				for (Element record : records) {
					// Each record is removed through its own parent, which need not be the root.
					record.getParentNode().removeChild(record);
				}
				return this.save(doc, file);
			} catch (Exception e) {
				this.log.error("Remove XML " + xmlFileName + " : " + e.getMessage());
				return false;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private boolean createDefault(String xmlFileName, String tagName, String[] tagElement) throws Exception {
		// DataDefault picks the defaults by file name; '\\' is turned into '/' so the name is
		// found on any system
		Vector<Object[][]> rows = DataDefault.getDataDefault(xmlFileName.replace('\\', '/'), tagElement);
		if (rows == null) {
			return false;
		}
		Document doc = this.create();
		for (Object[][] data : rows) {
			Element record = doc.createElement(tagName);
			doc.getDocumentElement().appendChild(record);
			this.setFields(doc, record, data);
		}
		this.log.info("Create default XML " + xmlFileName);
		// With no default rows, the file holds only the root, and a later read returns null.
		return this.save(doc, new File(xmlFileName));
	}

	private ArrayList<Element> find(Document doc, String tagName, String keyElement, String key) {
		ArrayList<Element> result = new ArrayList<Element>();
		NodeList records = doc.getElementsByTagName(tagName);
		for (int i = 0; i < records.getLength(); i++) {
			Element record = (Element) records.item(i);
			Element field = this.getChild(record, keyElement);
			// A record without the key field never matches.
			if (field != null && field.getTextContent().trim().equals(key.trim())) {
				result.add(record);
			}
		}
		return result;
	}

	private void setFields(Document doc, Element record, Object[][] data) {
		if (data == null) {
			return;
		}
		for (int i = 0; i < data.length; i++) {
			// Rows without a field name are skipped. A missing or null value is written as "".
			if (data[i] == null || data[i][0] == null) {
				continue;
			}
			String name = data[i][0].toString();
			String value = (data[i].length > 1 && data[i][1] != null) ? data[i][1].toString() : "";
			// An existing field is reused, so fields not named in data keep their values.
			Element field = this.getChild(record, name);
			if (field == null) {
				field = doc.createElement(name);
				record.appendChild(field);
			}
			field.setTextContent(value);
		}
	}

	private Element getChild(Element record, String name) {
		for (Node n = record.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only direct children are searched, so a deeper element of the same name is never
			// picked.
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private Document load(File file) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.parse(file);
		// Adjacent text nodes are merged, so a field's text reads as one value.
		doc.getDocumentElement().normalize();
		return doc;
	}

	private Document create() throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = builder.newDocument();
		doc.appendChild(doc.createElement(ROOT));
		return doc;
	}

	private boolean save(Document doc, File file) throws Exception {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists()) {
			// A failed mkdirs shows up as an exception from transform below.
			dir.mkdirs();
		}
		// This runs before indenting, or each save would add the old whitespace to the new.
		this.removeBlankText(doc.getDocumentElement());
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// This output property is honoured by the JDK's Xalan-based transformer. Without it,
		// INDENT may add no spaces.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		transformer.transform(new DOMSource(doc), new StreamResult(file));
		return true;
	}

	/**
	 * Drops whitespace-only text between elements so re-indenting does not pile up blank lines.
	 * Field values are left alone: a field holding " " has no element children.
	 */
	private void removeBlankText(Element element) {
		boolean hasElement = false;
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				hasElement = true;
				break;
			}
		}
		// A leaf keeps its text, even if it is only whitespace.
		if (!hasElement) {
			return;
		}
		Node n = element.getFirstChild();
		while (n != null) {
			// The next sibling is taken first, because removeChild detaches n from its siblings.
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.TEXT_NODE && n.getTextContent().trim().length() == 0) {
				element.removeChild(n);
			} else if (n.getNodeType() == Node.ELEMENT_NODE) {
				this.removeBlankText((Element) n);
			}
			n = next;
		}
	}
}
