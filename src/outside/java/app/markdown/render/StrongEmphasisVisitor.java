/*
 * Renders strong emphasis inline: children are visited, then the node's spans are applied from the
 * offset saved before them to the current end of the output.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Node;

public final class StrongEmphasisVisitor implements MarkwonVisitor.NodeVisitor {
    public static final StrongEmphasisVisitor INSTANCE = new StrongEmphasisVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node strongEmphasis) {
        int length = visitor.length();
        visitor.visitChildren(strongEmphasis);
        visitor.setSpansForNodeOptional(strongEmphasis, length);
    }
}
