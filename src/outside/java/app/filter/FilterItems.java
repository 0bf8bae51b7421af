/*
 * Builds the display list for one changelog page from filter settings kept in its fields.
 * buildItems loads the page at pageIndex and flattens it as each header followed by its items. It
 * then drops entries below minLevel and, when grouped is set, rebuilds each header's group,
 * finally removing headers left with nothing under them.
 */
package app.filter;

import app.data.ItemCollection;
import app.listutil.ItemLists;
import app.parcel.ParcelCreator;
import app.ui.items.LeveledItem;
import app.ui.list.FixedThreeViewType;
import app.ui.list.ListItemHolder;
import app.ui.list.TextItem;

import app.util.AppHelpers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;

public final class FilterItems implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(12);
    public String label;
    public String query;
    public int pageIndex;
    /**
     * Level threshold for buildItems; zero or less keeps every entry.
     */
    public int minLevel;
    /**
     * Read only when grouped is set: a group with no enabled TextItem is then shown in full.
     */
    public boolean expandAll;
    /**
     * Keeps headers through level filtering and turns on per-header grouping in buildItems.
     */
    public boolean grouped;
    public boolean flagV;
    public boolean flagW;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.minLevel);
        dest.writeByte((byte) (this.flagV ? 1 : 0));
        byte zero = (byte) 0;
        dest.writeByte(zero);
        dest.writeByte(zero);
        throw null;
    }

    public final ArrayList buildItems(Context context) {
        ItemCollection changelog;
        try {
            changelog = AppHelpers.loadChangelog(context, this.pageIndex);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ArrayList allItems = new ArrayList();
        // The flattened order is a header, then that header's items, so every item follows the
        // header it belongs to.
        for (ListItemHolder holder : (ArrayList<ListItemHolder>) changelog.holders) {
            allItems.add(holder);
            allItems.addAll(holder.items);
        }
        ArrayList filtered = new ArrayList();
        // When minLevel is above zero, only LeveledItem entries at or above that level are kept.
        // Any entry that is not a LeveledItem is dropped, and that includes headers unless grouped
        // is set.
        if (this.minLevel > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                if (this.grouped && (allItems.get(i) instanceof ListItemHolder)) {
                    filtered.add(allItems.get(i));
                    continue;
                }
                if (!(allItems.get(i) instanceof LeveledItem)) continue;
                if (((LeveledItem) allItems.get(i)).getLevel() < this.minLevel) continue;
                filtered.add(allItems.get(i));
            }
        } else {
            filtered.addAll(allItems);
        }
        if (this.grouped) {
            ArrayList groups = new ArrayList();
            ListItemHolder header = null;
            ArrayList current = null;
            // Splits the list into header and item-list pairs. The list starts with a header, and
            // headers survive filtering when grouped is set, so current is assigned before the
            // first item is added.
            for (int i = 0; i < filtered.size(); i++) {
                if ((filtered.get(i) instanceof ListItemHolder)) {
                    header = (ListItemHolder) filtered.get(i);
                    current = new ArrayList();
                    groups.add(new Pair(header, current));
                } else {
                    current.add(filtered.get(i));
                }
            }
            ArrayList result = new ArrayList();
            for (int i = 0; i < groups.size(); i++) {
                ListItemHolder groupHeader = (ListItemHolder) ((Pair) groups.get(i)).first;
                ArrayList groupItems = (ArrayList) ((Pair) groups.get(i)).second;
                result.add(groupHeader);
                // A group with no enabled TextItem, including one with no TextItem at all, is
                // added in full and skips the filterByFlag step below.
                if (this.expandAll) {
                    boolean hasEnabled = false;
                    for (int j = 0; j < groupItems.size(); j++) {
                        if ((groupItems.get(j) instanceof TextItem) &&
                                ((TextItem) groupItems.get(j)).enabled) {
                            hasEnabled = true;
                            break;
                        }
                    }
                    if (!hasEnabled) {
                        result.addAll(groupItems);
                        continue;
                    }
                }
                // Groups that reach this point contribute only the entries returned by
                // filterByFlag with true.
                result.addAll(ItemLists.filterByFlag(groupItems, true));
                // If the group has any disabled TextItem, one FixedThreeViewType entry is added
                // after the group's entries; the break keeps it to one.
                for (int j = 0; j < groupItems.size(); j++) {
                    if ((groupItems.get(j) instanceof TextItem) &&
                            !((TextItem) groupItems.get(j)).enabled) {
                        ItemLists.filterByFlag(groupItems, false);
                        result.add(new FixedThreeViewType());
                        break;
                    }
                }
            }
            filtered = result;
        }
        // Walking backward removes each header that is directly followed by another header,
        // meaning a header left empty; removing at i shifts no index still to be checked. Example:
        // [H1, H2, a] checks i = 1 (kept), then i = 0, giving [H2, a]. A header in last place has
        // no successor to compare, so it stays.
        for (int i = filtered.size() - 2; i >= 0; i--) {
            if ((filtered.get(i) instanceof ListItemHolder) &&
                    (filtered.get(i + 1) instanceof ListItemHolder)) {
                filtered.remove(i);
            }
        }
        return filtered;
    }
}
