/*
 * Renders a hard line break by making sure the output ends with a newline, without appending spans
 * or visiting children.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Node;

public final class HardLineBreakVisitor implements MarkwonVisitor.NodeVisitor {
    public static final HardLineBreakVisitor INSTANCE = new HardLineBreakVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node hardLineBreak) {
        visitor.ensureNewLine();
    }
}
