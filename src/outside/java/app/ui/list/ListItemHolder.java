/*
 * A list item with view type 2 that carries a nesting level and a mutable list of TextItems. Each
 * TextItem reports its parent's level as its own.
 */
package app.ui.list;

import app.ui.list.items.LeveledItem;
import app.ui.list.items.ListItem;

import java.util.ArrayList;

public final class ListItemHolder implements ListItem, LeveledItem {
    public final int level;
    public final ArrayList<TextItem> items = new ArrayList<>();

    public ListItemHolder(int level2) {
        this.level = level2;
    }

    @Override
    public final int viewType() {
        return 2;
    }

    @Override
    public final int level() {
        return this.level;
    }
}
