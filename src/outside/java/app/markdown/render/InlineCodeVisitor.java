/*
 * Renders inline code by appending the node's literal text directly, without visiting children,
 * and applying the node's spans over it.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Code;
import nodes.Node;

public final class InlineCodeVisitor implements MarkwonVisitor.NodeVisitor {
    public static final InlineCodeVisitor INSTANCE = new InlineCodeVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node code) {
        // This offset is taken before the leading padding, so the spans cover both padding
        // characters.
        int length = visitor.length();
        // Non-breaking spaces pad the code on both sides
        visitor.builder().append((char) 160).append(((Code) code).literal).append((char) 160);
        visitor.setSpansForNodeOptional(code, length);
    }
}
