/*
 * Empty abstract base that declares itself a SizeResolver and adds no behaviour.
 */
package app.image.size;

public abstract class AbstractSizeResolver implements SizeResolver {
}
