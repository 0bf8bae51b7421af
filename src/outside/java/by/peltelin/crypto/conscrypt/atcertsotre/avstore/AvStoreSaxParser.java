/*
 * Reads a store XML file with SAX and fills the given store object: field definitions come from
 * FIELD elements inside METADATA, and data rows come from ROW elements inside ROWDATA. Parsing
 * runs inside the constructor, so the filled store is ready from getAvStore as soon as
 * construction returns. The mode field tracks which section is open and rejects any element found
 * outside its section.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AvStoreSaxParser extends DefaultHandler {
	public enum Mode {
		mdUnknown, mdFields, mdRows
	}

	private AvStoreXml avStore;
	private File file;
	private Mode mode;
	private Field fieldTmp;
	private Row rowTmp;
	
	/**
	 * Mode is reset first so that each parse begins outside any section.
	 */
	private void parseDocument() throws IOException, ParserConfigurationException, SAXException {
		mode = Mode.mdUnknown;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		disableExternalEntities(spf);
		SAXParser sp = spf.newSAXParser();
		sp.parse(file, this);
	}

	// The store is plain data, so external entities are not resolved where the parser allows it
	private static void disableExternalEntities(SAXParserFactory spf) {
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		} catch (SAXException e) {
			// parser does not support these features
		}
	}
	
	/**
	 * Element names are compared ignoring case. Closing METADATA calls verifyFields after all
	 * fields are added. Closing a field or row hands the object built in startElement to the
	 * store, and a filtered store may discard the row.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("METADATA")) {
			mode = Mode.mdUnknown;
			avStore.verifyFields();
		} else if (qName.equalsIgnoreCase("ROWDATA")) {
			mode = Mode.mdUnknown;
		} else if(qName.equalsIgnoreCase("field")) {
			avStore.addField(fieldTmp);
		} else if(qName.equalsIgnoreCase("ROW")) {
			avStore.addRow(rowTmp);
		}
	}
	public AvStoreXml getAvStore() {
		return avStore;
	}
	
	public AvStoreSaxParser(AvStoreFilteredXml avStore, File file)
		throws IOException, ParserConfigurationException, SAXException {
		super();
		this.avStore = avStore;
		this.file = file;
		parseDocument();
	}

	public AvStoreSaxParser(AvStoreXml avStore, String filename)
		throws IOException, ParserConfigurationException, SAXException {
		super();
		this.avStore = avStore;
		this.file = new File(filename);
		parseDocument();
	}
	/**
	 * METADATA and ROWDATA are allowed only while no section is open, so nested or overlapping
	 * sections raise SAXException. FIELD outside METADATA and ROW outside ROWDATA raise it too.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("METADATA")) {
			if(mode != Mode.mdUnknown) {
				throw new SAXException("Unexpected METADATA");
			}
			mode = Mode.mdFields;
		} else if(qName.equalsIgnoreCase("FIELD")) {
			if(mode != Mode.mdFields) {
				throw new SAXException("Unexpected FIELD");
			}
			// A new Field is created for each element, and its four attributes are copied as
			// given, null where missing.
			fieldTmp = new Field();
			fieldTmp.setAttrname(attributes.getValue("attrname"));
			fieldTmp.setFieldtype(attributes.getValue("fieldtype"));
			fieldTmp.setSubtype(attributes.getValue("SUBTYPE"));
			fieldTmp.setWidth(attributes.getValue("WIDTH"));
		} else if (qName.equalsIgnoreCase("ROWDATA")) {
			if(mode != Mode.mdUnknown) {
				throw new SAXException("Unexpected ROWDATA");
			}
			mode = Mode.mdRows;
		} else if (qName.equalsIgnoreCase("ROW")) {
			if(mode != Mode.mdRows) {
				throw new SAXException("Unexpected ROW");
			}
			rowTmp = new Row();
			for (int i = 0; i < attributes.getLength(); i++) {
				// Every attribute is copied, keyed by its qualified name, so columns such as CertType
				// are looked up by that name.
				rowTmp.getAttributes().put(attributes.getQName(i), attributes.getValue(i));
			}
		}
	}
}
