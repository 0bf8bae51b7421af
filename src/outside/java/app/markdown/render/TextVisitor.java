/*
 * Appends a text node's literal to the output, then notifies each text-added listener held by
 * CoreRenderHelper, passing the visitor, the text and the offset where it starts.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CorePlugin;

import java.util.Collection;
import java.util.List;

import nodes.Node;
import nodes.Text;

public final class TextVisitor implements MarkwonVisitor.NodeVisitor {
    public final CoreRenderHelper renderer;

    public TextVisitor(CoreRenderHelper renderer) {
        this.renderer = renderer;
    }

    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node text) {
        String literal = ((Text) text).literal;
        visitor.builder().append(literal);
        CoreRenderHelper renderer = this.renderer;
        // The offset is computed only when some listener exists; for example, appending abc to 10
        // existing characters gives length 13 and offset 10.
        if (!((Collection) renderer.listeners).isEmpty()) {
            // Start offset of the text just appended
            int length = visitor.length() - literal.length();
            for (CorePlugin.OnTextAddedListener listener : (List<CorePlugin.OnTextAddedListener>) renderer.listeners) {
                listener.onTextAdded(visitor, literal, length);
            }
        }
    }
}
