/*
 * A list item whose view type is always 3, with no data or level.
 */
package app.ui.list;

import app.ui.list.items.ListItem;

public final class FixedThreeViewType implements ListItem {
    @Override
    public final int viewType() {
        return 3;
    }
}
