/*
 * Plain holder of a public Hashtable and a static Class reference, with no behavior of its own.
 */
package app.registry;

import java.util.Hashtable;

public final class ClassRegistry {
    public Hashtable table;
    public static Class classRef;
}
