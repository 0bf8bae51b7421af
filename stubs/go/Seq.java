// Stand-in for the gomobile runtime class go.Seq, which the tree's bindings of the vendor's Go library call. There is
// no Go library here: the stand-ins of the bound packages keep their "Go side" objects in this registry, under the
// refnum that the binding's proxy holds, and a binding's native method is mended to ask that object.
package go;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Seq {
    /** A Java proxy of a Go object: hands its refnum on, taking a reference. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Object> GO_OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_REFNUM = new AtomicInteger(1);

    private Seq() {
    }

    /** Loads the runtime; bound packages call it before their first use. */
    public static void touch() {
    }

    /** A new "Go side" object: the refnum that its proxy holds. */
    public static int newRef(Object goObject) {
        int refnum = NEXT_REFNUM.getAndIncrement();
        GO_OBJECTS.put(refnum, goObject);
        return refnum;
    }

    /** The "Go side" object behind a proxy's refnum. */
    public static Object goObject(int refnum) {
        Object goObject = GO_OBJECTS.get(refnum);
        if (goObject == null) {
            throw new IllegalStateException("no Go object with refnum " + refnum);
        }
        return goObject;
    }

    /** The proxy keeps its Go object alive for as long as the proxy lives; the registry holds it meanwhile. */
    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    public static void incGoRef(int refnum, Proxy proxy) {
    }
}
