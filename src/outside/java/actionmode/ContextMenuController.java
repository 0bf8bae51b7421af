/*
 * Holds the selection bounds and four optional callbacks (copy, paste, cut and select all) and
 * turns them into action-mode menu items. populateMenu adds an item for each callback that is set,
 * refreshMenu adds or removes items as callbacks change, and handleItemClick runs the matching
 * callback and finishes the mode. A null callback means its item is left out of the menu. The host
 * is fixed at construction; the other fields are public and mutable, so callers can change them
 * before the menu is refreshed.
 */
package actionmode;

import runtime.NullChecks;

import geometry.Bounds;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import kotlin.NoWhenBranchMatchedException;

import functions.Action;

import ui.ActionModeHost;

import menus.MenuIds;

public final class ContextMenuController {
    public Bounds bounds;
    public Action copyCallback;
    public Action cutCallback;
    public final Action host;
    public Action pasteCallback;
    public Action selectAllCallback;

    /**
     * Starts with empty bounds and no callbacks, so a menu populated right away gets no items.
     */
    public ContextMenuController(ActionModeHost host) {
        Bounds empty = Bounds.EMPTY;
        this.host = host;
        this.bounds = empty;
        this.copyCallback = null;
        this.pasteCallback = null;
        this.cutCallback = null;
        this.selectAllCallback = null;
    }

    /**
     * The menu id, the title and the order all come from MenuIds.toMenuId(id). A converted value
     * of 0 to 3 picks the copy, paste, cut or select-all title, and any other value throws.
     */
    public static void addMenuItem(Menu menu, int id) {
        int menuId = MenuIds.toMenuId(id);
        int titleRes;
        int itemId = MenuIds.toMenuId(id);
        if (itemId == 0) {
            titleRes = android.R.string.copy;
        } else if (itemId == 1) {
            titleRes = android.R.string.paste;
        } else if (itemId == 2) {
            titleRes = android.R.string.cut;
        } else if (itemId == 3) {
            titleRes = android.R.string.selectAll;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM, which puts the item on the bar when it
        // fits.
        menu.add(0, menuId, MenuIds.toMenuId(id), titleRes).setShowAsAction(1);
    }

    public static void syncMenuItem(Menu menu, int id, Action callback) {
        // Adds the item when a callback exists but the item does not, removes it when the callback
        // is gone, and leaves the menu unchanged otherwise.
        if (callback != null && menu.findItem(MenuIds.toMenuId(id)) == null) {
            addMenuItem(menu, id);
            return;
        }
        if (callback == null && menu.findItem(MenuIds.toMenuId(id)) != null) {
            menu.removeItem(MenuIds.toMenuId(id));
        }
    }

    public final boolean handleItemClick(ActionMode mode, MenuItem item) {
        Action callback;
        NullChecks.checkNotNull(item);
        int itemId = item.getItemId();
        // Item ids 0 to 3 map to copy, paste, cut and select all; a click on one of them still
        // finishes the mode even if its callback is null.
        if (itemId == 0) {
            Action copy = this.copyCallback;
            if (copy != null) {
                copy.invoke();
            }
        } else if (itemId == 1) {
            callback = this.pasteCallback;
            if (callback != null) {
                callback.invoke();
            }
        } else if (itemId == 2) {
            Action cut = this.cutCallback;
            if (cut != null) {
                cut.invoke();
            }
        } else {
            // Any other id returns false without finishing the mode, so the click is reported as
            // unhandled.
            if (itemId != 3) {
                return false;
            }
            callback = this.selectAllCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
        if (mode != null) {
            mode.finish();
        }
        return true;
    }

    public final void populateMenu(ActionMode mode, Menu menu) {
        if (menu == null) {
            throw new IllegalArgumentException("onCreateActionMode requires a non-null menu".toString());
        }
        if (mode == null) {
            throw new IllegalArgumentException("onCreateActionMode requires a non-null mode".toString());
        }
        if (this.copyCallback != null) {
            addMenuItem(menu, 1);
        }
        if (this.pasteCallback != null) {
            addMenuItem(menu, 2);
        }
        if (this.cutCallback != null) {
            addMenuItem(menu, 3);
        }
        if (this.selectAllCallback != null) {
            addMenuItem(menu, 4);
        }
    }

    public final boolean refreshMenu(ActionMode mode, Menu menu) {
        // Returns false when mode or menu is null; otherwise it returns true, even if nothing
        // changed.
        if (mode == null || menu == null) {
            return false;
        }
        syncMenuItem(menu, 1, this.copyCallback);
        syncMenuItem(menu, 2, this.pasteCallback);
        syncMenuItem(menu, 3, this.cutCallback);
        syncMenuItem(menu, 4, this.selectAllCallback);
        return true;
    }
}
