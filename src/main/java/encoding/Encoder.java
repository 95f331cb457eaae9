package encoding;

import java.io.IOException;

/**
 * An interface which describes the method of encoding for a specific type.
 *
 * @param <TValue> the type that this encoder knows how to encode.
 * @param <TContext> the context type that this encoder needs in order to write data.
 */
public interface Encoder<TValue, TContext> {
    /**
     * Encode the given TValue value to the given TContext context.
     *
     * @param value to encode
     * @param context where the value is encoded to
     * @throws IOException if not all data can be written.
     */
    void encode(TValue value, TContext context) throws IOException;
}
