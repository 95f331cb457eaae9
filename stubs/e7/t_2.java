// Stand-in for the R8 helper e7.t_2 = datatransport's SQLiteEventStore: its row Function and Metadata.
package e7;

import java.util.Objects;

public final class t_2 {
    private t_2() {
    }

    /** Maps one input (a cursor) to a result. */
    public interface b_2<T, U> {
        U apply(T input);
    }

    /** One key/value metadata entry of an event; equal pairs are equal. */
    public static final class c_2 {
        public final String key;
        public final String value;

        public c_2(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof c_2 && Objects.equals(key, ((c_2) o).key) && Objects.equals(value, ((c_2) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
