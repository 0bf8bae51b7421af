/*
 * Shortens stack traces in one of two ways chosen by mode, with maxDepth as the limit. It also
 * serves as a version provider whose local version is maxDepth and whose remote version is 0. Mode
 * 1 keeps the first and last frames of a trace longer than maxDepth, and mode 0 collapses
 * back-to-back repeats of a frame cycle. Either way the input array is returned unchanged when
 * nothing was removed.
 */
package app.dynamite;

import android.content.Context;

import java.util.HashMap;

import stacktrace.StackTraceProcessor;

public final class StackTraceCompressor
        implements ModuleVersionProvider, StackTraceProcessor {

    public final int mode;
    public final int maxDepth;

    /**
     * The single-argument form selects mode 0, cycle collapsing.
     */
    public StackTraceCompressor(int maxStackDepth) {
        this.mode = 0;
        this.maxDepth = maxStackDepth;
    }

    // mode 1 keeps the head and tail of an overlong trace, mode 0 collapses repeated cycles
    @Override
    public final StackTraceElement[] compress(StackTraceElement[] stackTraceElements) {
        int mode = this.mode;
        int maxDepth = this.maxDepth;
        switch (mode) {
            case 1:
                if (stackTraceElements.length > maxDepth) {
                    // The head gets the odd extra slot: with maxDepth 5, an 8-frame trace keeps
                    // frames 0 to 2 and 6 to 7.
                    int tailCount = maxDepth / 2;
                    int headCount = maxDepth - tailCount;
                    StackTraceElement[] truncated = new StackTraceElement[maxDepth];
                    System.arraycopy(stackTraceElements, 0, truncated, 0, headCount);
                    System.arraycopy(stackTraceElements, stackTraceElements.length - tailCount, truncated, headCount,
                            tailCount);
                    return truncated;
                }
                return stackTraceElements;
            default:
                // lastIndexes maps each frame to the index where it was last seen; buffer is sized
                // to the input because the output never grows.
                HashMap lastIndexes = new HashMap();
                StackTraceElement[] buffer = new StackTraceElement[stackTraceElements.length];
                int repeats = 1;
                int size = 0;
                for (int index = 0; index < stackTraceElements.length; index++) {
                    StackTraceElement element = stackTraceElements[index];
                    Integer previous = (Integer) lastIndexes.get(element);
                    if (previous != null) {
                        int previousIndex = previous;
                        // A frame seen cycleLength frames earlier starts a cycle only if the next
                        // cycleLength frames match the earlier ones exactly and still fit in the
                        // array.
                        int cycleLength = index - previousIndex;
                        int cycleEnd = index + cycleLength;
                        if (cycleEnd <= stackTraceElements.length) {
                            boolean matches = true;
                            int offset = 0;
                            while (true) {
                                if (offset < cycleLength) {
                                    if (!stackTraceElements[previousIndex + offset].equals(stackTraceElements[index + offset])) {
                                        matches = false;
                                        break;
                                    }
                                    offset++;
                                } else {
                                    break;
                                }
                            }
                            if (matches) {
                                int length = index - previous;
                                // repeats counts the copies of the current cycle kept so far, and
                                // copies beyond maxDepth are skipped. With maxDepth 2, A B A B A B
                                // C becomes A B A B C; with maxDepth 1 it becomes A B C.
                                if (repeats < maxDepth) {
                                    System.arraycopy(stackTraceElements, index, buffer, size, length);
                                    size += length;
                                    repeats++;
                                }
                                lastIndexes.put(element, Integer.valueOf(index));
                                // Jumps past the matched copy, and the loop's increment supplies
                                // the last step.
                                index += length - 1;
                                continue;
                            }
                        }
                    }
                    buffer[size] = stackTraceElements[index];
                    size++;
                    // Any frame outside a cycle resets the count, so the next cycle starts fresh.
                    repeats = 1;
                    lastIndexes.put(element, Integer.valueOf(index));
                }
                StackTraceElement[] compressed = new StackTraceElement[size];
                System.arraycopy(buffer, 0, compressed, 0, size);
                if (size < stackTraceElements.length) {
                    return compressed;
                }
                return stackTraceElements;
        }
    }

    @Override
    public final int getLocalVersion(Context context, String name) {
        return this.maxDepth;
    }

    @Override
    public final int getRemoteVersion(Context context, String name, boolean flag) {
        return 0;
    }

    public StackTraceCompressor(int maxStackDepth, int mode) {
        this.mode = mode;
        this.maxDepth = maxStackDepth;
    }
}
