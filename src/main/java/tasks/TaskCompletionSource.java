package tasks;

/**
 * Where a task's outcome is set: a.s(result) on success, a.r(error) on failure; a then answers
 * whether it is complete and with what.
 */
public class TaskCompletionSource<T> {
    public final Outcome<T> a = new Outcome<>();

    public static final class Outcome<T> {
        private T result;
        private Exception exception;
        private boolean complete;

        /**
         * s and r both set complete; a later call overwrites what an earlier one stored.
         */
        public synchronized void s(T value) {
            result = value;
            complete = true;
        }

        public synchronized void r(Exception e) {
            exception = e;
            complete = true;
        }

        /**
         * All members share one lock, so a reader sees complete and the stored value together.
         */
        public synchronized boolean isComplete() {
            return complete;
        }

        public synchronized T getResult() {
            return result;
        }

        public synchronized Exception getException() {
            return exception;
        }
    }
}
