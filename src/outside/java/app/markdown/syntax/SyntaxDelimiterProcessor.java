/*
 * Commonmark delimiter processor for runs of "=" with length two or more, such as ==text==. When
 * both sides have at least two characters, it consumes two from each. It then moves every node
 * between opener and closer into a new SyntaxHighlightNode inserted right after the opener.
 */
package app.markdown.syntax;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.CustomNode;
import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public final class SyntaxDelimiterProcessor implements DelimiterProcessor {
    public final char getOpeningCharacter() {
        return '=';
    }

    public final char getClosingCharacter() {
        return '=';
    }

    public final int getMinLength() {
        return 2;
    }

    public final int getDelimiterUse(final DelimiterRun opener, final DelimiterRun closer) {
        // Returning 0 tells the parser the runs don't pair. For example, "===" against "==" still
        // uses 2, leaving one "=" as plain text.
        return (opener.length() < 2 || closer.length() < 2) ? 0 : 2;
    }

    @Override
    public final void process(final Text opener, final Text closer, final int n) {
        Intrinsics.checkNotNullExpressionValue(opener.getLiteral(), "getLiteral(...)");
        final CustomNode delimiterReplacement = (CustomNode)new SyntaxHighlightNode();
        Node next;
        // next is read before appendChild, because appending unlinks the node from its old
        // siblings, after which getNext would no longer lead toward the closer.
        for (Node node = opener.getNext(); node != null && node != closer; node = next) {
            next = node.getNext();
            delimiterReplacement.appendChild(node);
        }
        opener.insertAfter((Node)delimiterReplacement);
    }
}
