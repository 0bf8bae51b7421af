/*
 * Renders a soft line break as a single space appended to the output, so wrapped source lines join
 * into one line.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Node;

public final class SoftLineBreakVisitor implements MarkwonVisitor.NodeVisitor {
    public static final SoftLineBreakVisitor INSTANCE = new SoftLineBreakVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node softLineBreak) {
        visitor.builder().append(' ');
    }
}
