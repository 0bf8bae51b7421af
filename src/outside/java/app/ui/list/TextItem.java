/*
 * A list item with view type 1 that holds converted text, an enabled flag and a parent
 * ListItemHolder, from which it takes its level.
 */
package app.ui.list;

import app.ui.list.items.LeveledItem;
import app.ui.list.items.ListItem;

public final class TextItem implements ListItem, LeveledItem {
    public final boolean enabled;
    public final ListItemHolder parent;
    /** The input with its square brackets turned into angle brackets; null for null input. */
    public final String text;

    public TextItem(ListItemHolder parent2, String input, boolean enabled2) {
        this.parent = parent2;
        if (input != null) {
            // The brackets are escaped because they are regex metacharacters for replaceAll; for
            // example, "[b]x[/b]" becomes "<b>x</b>".
            input = input.replaceAll("\\[", "<").replaceAll("\\]", ">");
        }
        this.text = input;
        this.enabled = enabled2;
    }

    @Override
    public final int viewType() {
        return 1;
    }

    @Override
    public final int level() {
        // Read from the parent on each call, so level() needs a non-null parent.
        return this.parent.level;
    }
}
