/*
 * Renders a fenced code block by handing its info string and literal text to the shared static
 * code-block routine in CoreRenderHelper.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;

import nodes.FencedCodeBlock;
import nodes.Node;

public final class FencedCodeBlockVisitor implements MarkwonVisitor.NodeVisitor {
    public final CoreRenderHelper renderer;

    public FencedCodeBlockVisitor(CoreRenderHelper renderer) {
        this.renderer = renderer;
    }

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node fencedCodeBlock) {
        // The cast assumes this visitor is registered only for FencedCodeBlock nodes; any other
        // node type would throw ClassCastException here.
        FencedCodeBlock block = (FencedCodeBlock) fencedCodeBlock;
        String info = block.info;
        String literal = block.literal;
        CoreRenderHelper.renderCodeBlock(visitor, info, literal, fencedCodeBlock);
    }
}
