/*
 * Renders an emphasis node inline by visiting its children and then covering the text they
 * appended, from the saved start offset, with the node's spans.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Node;

public final class EmphasisVisitor implements MarkwonVisitor.NodeVisitor {
    public static final EmphasisVisitor INSTANCE = new EmphasisVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node emphasis) {
        int length = visitor.length();
        visitor.visitChildren(emphasis);
        visitor.setSpansForNodeOptional(emphasis, length);
    }
}
