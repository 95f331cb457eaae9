package drain;

import io.reactivex.disposables.Disposable;

/**
 * A test for a {@link Disposable}.
 */
public interface DisposablePredicate {
    /**
     * Returns {@code true} if the input disposable satisfies the condition.
     *
     * @param o disposable to test.
     * @return {@code true} if the input argument matches the condition.
     */
    boolean test(Disposable o);
}
