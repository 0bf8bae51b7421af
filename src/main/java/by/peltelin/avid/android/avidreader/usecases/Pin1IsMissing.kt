/*
 * Error for a PIN1 that is empty or null; it has no fields.
 */
package by.peltelin.avid.android.avidreader.usecases

class Pin1IsMissing : Throwable("PIN1 is missing (empty or null).")
