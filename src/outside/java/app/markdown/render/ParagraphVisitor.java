/*
 * Renders a paragraph, skipping the block start and end calls when it lies in a tight list; the
 * tight-list flag is also handed to the span factory through render props.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;

import nodes.Node;
import nodes.Paragraph;

public final class ParagraphVisitor implements MarkwonVisitor.NodeVisitor {
    public final CoreRenderHelper renderer;

    public ParagraphVisitor(CoreRenderHelper renderer) {
        this.renderer = renderer;
    }

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node paragraph) {
        // Paragraphs inside a tight list get no block spacing
        boolean isInTightList = CoreRenderHelper.isInTightList((Paragraph) paragraph);
        if (!isInTightList) {
            visitor.blockStart(paragraph);
        }
        int length = visitor.length();
        visitor.visitChildren(paragraph);
        CoreProps.PARAGRAPH_IS_IN_TIGHT_LIST.set(visitor.renderProps(), Boolean.valueOf(isInTightList));
        visitor.setSpansForNodeOptional(paragraph, length);
        // This return keeps blockEnd paired with blockStart, since both run only for paragraphs
        // outside tight lists.
        if (isInTightList) {
            return;
        }
        visitor.blockEnd(paragraph);
    }
}
