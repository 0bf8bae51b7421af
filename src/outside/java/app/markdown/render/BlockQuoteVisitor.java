/*
 * Renders a block-quote node as a separate block: children are rendered first, then the quote's
 * spans cover everything they appended from the offset recorded before them.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Node;

public final class BlockQuoteVisitor implements MarkwonVisitor.NodeVisitor {
    public static final BlockQuoteVisitor INSTANCE = new BlockQuoteVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node blockQuote) {
        visitor.blockStart(blockQuote);
        int length = visitor.length();
        visitor.visitChildren(blockQuote);
        visitor.setSpansForNodeOptional(blockQuote, length);
        visitor.blockEnd(blockQuote);
    }
}
