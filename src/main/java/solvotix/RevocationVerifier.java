/*
 * A callback handed a base64 string to verify, returning nothing.
 */
package solvotix;

public interface RevocationVerifier {
	void verify(String oscpResponseBase64);
}
