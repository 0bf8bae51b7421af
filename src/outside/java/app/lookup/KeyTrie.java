package app.lookup;

import android.util.SparseArray;

public final class KeyTrie {
    public KeyResolver value;
    public final SparseArray children;

    public KeyTrie(int capacity) {
        this.children = new SparseArray(capacity);
    }

    // Descends one level per key position from start to end and stores the key on the last node.
    public final void insert(KeyResolver key, int start, int end) {
        int resolved = key.keyAt(start);
        SparseArray sparseArray = this.children;
        KeyTrie keyTrie = sparseArray == null ? null : (KeyTrie) sparseArray.get(resolved);
        if (keyTrie == null) {
            // New child nodes start with room for one entry.
            keyTrie = new KeyTrie(1);
            sparseArray.put(key.keyAt(start), keyTrie);
        }
        // With start 0 and end 2, three levels are created or reused and the key is stored on the
        // third; any value already there is replaced.
        if (end > start) {
            keyTrie.insert(key, start + 1, end);
        } else {
            keyTrie.value = key;
        }
    }
}
