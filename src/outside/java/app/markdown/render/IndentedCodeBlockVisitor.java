/*
 * Renders an indented code block through the shared static code-block routine in CoreRenderHelper.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.IndentedCodeBlock;
import nodes.Node;

public final class IndentedCodeBlockVisitor implements MarkwonVisitor.NodeVisitor {
    public final CoreRenderHelper renderer;

    public IndentedCodeBlockVisitor(CoreRenderHelper renderer) {
        this.renderer = renderer;
    }

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node indentedCodeBlock) {
        String literal = ((IndentedCodeBlock) indentedCodeBlock).literal;
        // Indented blocks carry no info string, so null is passed where the fenced-block visitor
        // passes its info.
        CoreRenderHelper.renderCodeBlock(visitor, null, literal, indentedCodeBlock);
    }
}
