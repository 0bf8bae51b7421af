/*
 * Collects field definitions and data rows in arrival order. The getters return the live lists, so
 * callers see, and can change, the store's own contents.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

import java.util.ArrayList;

public class AvStoreXml {
	private ArrayList<Field> fields;
	private ArrayList<Row> rows;

	public AvStoreXml() {
		super();
		this.fields = new ArrayList<Field>();
		this.rows = new ArrayList<Row>();
	}

	public void addField(Field field) {
		this.fields.add(field);
	}

	public void addRow(Row row) {
		this.rows.add(row);
	}

	public ArrayList<Field> getFields() {
		return fields;
	}

	public ArrayList<Row> getRows() {
		return rows;
	}

	public void verifyFields() {
	}
}
