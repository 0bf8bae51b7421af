/*
 * Renders a heading as its own block, visiting the children first and then styling the text they
 * produced with the node's spans.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;

import nodes.Heading;
import nodes.Node;

public final class HeadingVisitor implements MarkwonVisitor.NodeVisitor {
    public static final HeadingVisitor INSTANCE = new HeadingVisitor();

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node heading) {
        visitor.blockStart(heading);
        int length = visitor.length();
        visitor.visitChildren(heading);
        // The level goes into render props before setSpansForNodeOptional so the span factory can
        // read it, for example 2 for a second-level heading.
        CoreProps.HEADING_LEVEL.set(visitor.renderProps(), Integer.valueOf(((Heading) heading).level));
        visitor.setSpansForNodeOptional(heading, length);
        visitor.blockEnd(heading);
    }
}
