/*
 * Immutable event value whose equality and hash cover the payload, the priority and the optional
 * product data.
 */
package app.transport;

/**
 * Event with a payload, a priority and optional product data.
 */
public final class Event {
    public final Object payload;
    public final Priority priority;
    /** Nullable. */
    public final ProductData productData;

    public Event(Object payload, Priority priority, ProductData productData) {
        // Only the payload is null-checked; priority and product data are stored as given.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event other = (Event) o;
            if (payload.equals(other.payload) && priority.equals(other.priority)) {
                ProductData otherData = other.productData;
                ProductData data = this.productData;
                // Two events with null product data match on that field, while a null on only one
                // side makes them unequal.
                if (data == null ? otherData == null : data.equals(otherData)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed into a running value that is multiplied by 1000003 between
        // fields, with 0 used for null product data, so the result depends on field order as well
        // as on the values.
        int hash = ((1000003 * 1000003 ^ payload.hashCode()) * 1000003 ^ priority.hashCode()) * 1000003;
        ProductData data = this.productData;
        return (hash ^ (data == null ? 0 : data.hashCode())) * 1000003;
    }

    @Override
    public final String toString() {
        // code and eventContext are literal text in the output and always print as null.
        return "Event{code=null, payload=" + payload + ", priority=" + priority + ", productData=" + productData + ", eventContext=null}";
    }
}
