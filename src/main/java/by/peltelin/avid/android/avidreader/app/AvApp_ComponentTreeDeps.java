/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package by.peltelin.avid.android.avidreader.app;

public final class AvApp_ComponentTreeDeps {
}
