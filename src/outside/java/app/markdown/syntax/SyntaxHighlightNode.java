/*
 * Marker node for text wrapped in == delimiters; it carries no data of its own.
 */
package app.markdown.syntax;

import org.commonmark.node.CustomNode;

public final class SyntaxHighlightNode extends CustomNode {
}
