/*
 * Renders an image node as spans built by the image span factory in the configuration. The alt
 * text, or a placeholder character when there is none, becomes the spanned range. The destination
 * passes through the configured processor and is stored in render props, along with whether the
 * image sits inside a link, and the size prop is cleared. With no factory registered for Image,
 * only the children's text is rendered.
 */
package app.markdown.render;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.image.ImageProps;

import nodes.Image;
import nodes.Link;
import nodes.Node;

public final class ImageVisitor implements MarkwonVisitor.NodeVisitor {
    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node image) {
        SpanFactory spanFactory = visitor.configuration().spansFactory().get(Image.class);
        if (spanFactory == null) {
            visitor.visitChildren(image);
            return;
        }
        int length = visitor.length();
        visitor.visitChildren(image);
        // An image without alt text still needs a character to carry its span
        if (length == visitor.length()) {
            visitor.builder().append((char) 65532);
        }
        MarkwonConfiguration configuration = visitor.configuration();
        boolean replacementTextIsLink = image.getParent() instanceof Link;
        String process = configuration.imageDestinationProcessor().process(((Image) image).destination);
        RenderProps renderProps = visitor.renderProps();
        ImageProps.DESTINATION.set(renderProps, process);
        ImageProps.REPLACEMENT_TEXT_IS_LINK.set(renderProps, Boolean.valueOf(replacementTextIsLink));
        ImageProps.IMAGE_SIZE.set(renderProps, null);
        // setSpans is called directly with the factory fetched and null-checked above, instead of
        // looking it up again through setSpansForNodeOptional.
        visitor.setSpans(length, spanFactory.getSpans(configuration, renderProps));
    }
}
