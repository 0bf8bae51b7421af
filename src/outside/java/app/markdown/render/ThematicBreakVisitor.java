/*
 * Renders a thematic break as its own block holding a single non-breaking space, which gives the
 * node's spans one character to draw on.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.Node;

public final class ThematicBreakVisitor implements MarkwonVisitor.NodeVisitor {
    public static final ThematicBreakVisitor INSTANCE = new ThematicBreakVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node thematicBreak) {
        visitor.blockStart(thematicBreak);
        int length = visitor.length();
        visitor.builder().append((char) 160);
        visitor.setSpansForNodeOptional(thematicBreak, length);
        visitor.blockEnd(thematicBreak);
    }
}
