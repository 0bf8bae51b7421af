/*
 * Markwon plugin that wires the == highlight syntax end to end. The parser gains
 * SyntaxParserPlugin, SyntaxHighlightNode gets the same span factory as inline code, and
 * SyntaxNodeVisitor writes the node's text. All three hooks refer to the same node class.
 */
package app.markdown.syntax;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.factory.CodeSpanFactory;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.parser.Parser;

public final class SyntaxHighlightPlugin extends AbstractMarkwonPlugin {
    @Override
    public final void configureParser(final Parser.Builder parserBuilder) {
        Intrinsics.checkNotNullParameter(parserBuilder, "builder");
        // The set holds a single element and is passed as the parser's extension list.
        final Set set = Collections.singleton(new SyntaxParserPlugin());
        Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
        parserBuilder.extensions((Iterable)set);
    }

    @Override
    public final void configureSpansFactory(final MarkwonSpansFactory.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Highlighted text is styled by the same span factory used for inline code.
        builder.setFactory(SyntaxHighlightNode.class, new CodeSpanFactory());
    }

    @Override
    public final void configureVisitor(final MarkwonVisitor.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.on(SyntaxHighlightNode.class, SyntaxNodeVisitor.INSTANCE);
    }
}
