/*
 * Three tags a LogItemData entry can carry for its log file.
 */
package app.logs;

public enum LogFileState {
    ERROR,
    OK,
    CURRENT
}
