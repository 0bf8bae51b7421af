/*
 * Renders a list item: children are visited first, then render props describe the item either as
 * ordered, with its number, or as a bullet, with a nesting level from CoreRenderHelper, and spans
 * cover the item's text. A newline follows every item except the last. Numbering depends on the
 * parent OrderedList's number field, which this visitor changes, so items must be visited in
 * document order.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.Prop;
import io.noties.markwon.RenderProps;
import io.noties.markwon.core.CoreProps;

import nodes.Block;
import nodes.ListItem;
import nodes.Node;
import nodes.OrderedList;

public final class ListItemVisitor implements MarkwonVisitor.NodeVisitor {
    public final CoreRenderHelper renderer;

    public ListItemVisitor(CoreRenderHelper renderer) {
        this.renderer = renderer;
    }

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node listItem) {
        int length = visitor.length();
        visitor.visitChildren(listItem);
        Block parent = ((ListItem) listItem).getParent();
        if (parent instanceof OrderedList) {
            // Each ordered item takes the list's current number and advances it for the next one
            OrderedList orderedList = (OrderedList) parent;
            int number = orderedList.number;
            CoreProps.LIST_ITEM_TYPE.set(visitor.renderProps(), CoreProps.ListItemType.ORDERED);
            CoreProps.ORDERED_LIST_ITEM_NUMBER.set(visitor.renderProps(), Integer.valueOf(number));
            // For example, a list starting at 3 gives its items 3, 4 and 5, leaving number at 6
            // afterwards.
            orderedList.number++;
        } else {
            CoreProps.LIST_ITEM_TYPE.set(visitor.renderProps(), CoreProps.ListItemType.BULLET);
            Prop<Integer> prop = CoreProps.BULLET_LIST_ITEM_LEVEL;
            RenderProps renderProps = visitor.renderProps();
            prop.set(renderProps, CoreRenderHelper.bulletListItemLevel((ListItem) listItem));
        }
        visitor.setSpansForNodeOptional(listItem, length);
        if (visitor.hasNext(listItem)) {
            visitor.ensureNewLine();
        }
    }
}
