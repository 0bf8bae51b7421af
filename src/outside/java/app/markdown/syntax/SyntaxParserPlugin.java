/*
 * Commonmark parser extension whose only job is to register SyntaxDelimiterProcessor, so == runs
 * are recognised during inline parsing.
 */
package app.markdown.syntax;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.Extension;
import org.commonmark.parser.Parser;

public final class SyntaxParserPlugin implements Parser.ParserExtension, Extension {
    @Override
    public final void extend(final Parser.Builder parserBuilder) {
        Intrinsics.checkNotNullParameter(parserBuilder, "parserBuilder");
        parserBuilder.customDelimiterProcessor(new SyntaxDelimiterProcessor());
    }
}
