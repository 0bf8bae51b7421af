/*
 * Adds nothing to the base store; verifyFields, called when METADATA closes, does nothing.
 */
package by.peltelin.crypto.conscrypt.atcertsotre.avstore;

public class AvStoreVerifiedXml extends AvStoreXml {

	public AvStoreVerifiedXml() {
		super();
	}

	public void verifyFields() {
	}
}
