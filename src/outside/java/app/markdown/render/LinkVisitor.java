/*
 * Renders a link by visiting its children and spanning their text; the link's destination goes
 * into render props before the spans are made so the factory can use it.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;

import nodes.Link;
import nodes.Node;

public final class LinkVisitor implements MarkwonVisitor.NodeVisitor {
    public static final LinkVisitor INSTANCE = new LinkVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node link) {
        int length = visitor.length();
        visitor.visitChildren(link);
        CoreProps.LINK_DESTINATION.set(visitor.renderProps(), ((Link) link).destination);
        visitor.setSpansForNodeOptional(link, length);
    }
}
