/*
 * Shared stateless visitor that renders a SyntaxHighlightNode. It writes the node's children
 * between two non-breaking spaces, then applies the span registered for the node class over that
 * whole range, padding included.
 */
package app.markdown.syntax;

import io.noties.markwon.MarkwonVisitor;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.Node;

public final class SyntaxNodeVisitor implements MarkwonVisitor.NodeVisitor {
    public static final SyntaxNodeVisitor INSTANCE;

    static {
        INSTANCE = new SyntaxNodeVisitor();
    }

    @Override
    public final void  visit(final MarkwonVisitor markwonVisitor, final Node node) {
        final SyntaxHighlightNode syntaxHighlight = (SyntaxHighlightNode) node;
        Intrinsics.checkNotNullParameter(markwonVisitor, "visitor");
        Intrinsics.checkNotNullParameter(syntaxHighlight, "syntaxHighlight");
        // The start offset is taken before the first space, so the span covers both spaces. The
        // optional span call does nothing if no factory is registered.
        final var length = markwonVisitor.length();
        markwonVisitor.builder().append('\u00a0');
        markwonVisitor.visitChildren(syntaxHighlight);
        markwonVisitor.builder().append('\u00a0');
        markwonVisitor.setSpansForNodeOptional(syntaxHighlight, length);
    }
}
