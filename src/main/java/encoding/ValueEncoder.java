package encoding;

/**
 * An {@link Encoder} that writes a value to a {@link ValueEncoderContext}.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
