/*
 * Adapts a ContextMenuController to Android's floating ActionMode callback. It delegates menu
 * creation, preparation and clicks to the controller, reports the controller's bounds as the
 * content rectangle, and runs the controller's host action when the mode ends.
 */
package actionmode;

import geometry.Bounds;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import functions.Action;

public final class ActionModeCallbackWrapper extends ActionMode.Callback2 {
    public final ContextMenuController controller;

    @Override
    public final void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        // Each edge of the controller's current bounds is cast to int; a null outRect is ignored.
        ContextMenuController controller = this.controller;
        Bounds bounds = controller.bounds;
        if (outRect != null) {
            outRect.set((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.controller.populateMenu(mode, menu);
        // Returning true lets the action mode start once the menu has been filled.
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return this.controller.refreshMenu(mode, menu);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.controller.handleItemClick(mode, item);
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The host action, if present, is invoked once the mode is destroyed.
        ContextMenuController controller = this.controller;
        Action host = controller.host;
        if (host != null) {
            host.invoke();
        }
    }

    public ActionModeCallbackWrapper(ContextMenuController controller) {
        this.controller = controller;
    }
}
