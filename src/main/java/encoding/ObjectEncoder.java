package encoding;

/**
 * An {@link Encoder} that writes a value's fields to an {@link ObjectEncoderContext}.
 *
 * @see ObjectEncoderContext
 */

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
