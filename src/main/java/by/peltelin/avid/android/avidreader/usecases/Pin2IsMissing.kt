/*
 * Error for a PIN2 that is empty or null; it has no fields.
 */
package by.peltelin.avid.android.avidreader.usecases

class Pin2IsMissing : Throwable("PIN2 is missing (empty or null).")
