/*
 * A fixed-capacity LIFO pool for reusing objects. release pushes an object into the next free
 * array slot, and acquire pops the most recently released one. size counts the occupied slots,
 * which always run from index 0 to size - 1.
 */
package app.util.pool;

public class ObjectPool<T> {
    public final Object[] items;
    public int size = 0;

    public ObjectPool(int max) {
        // A capacity of zero or less is rejected, so the backing array always has at least one
        // slot.
        if (max <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[max];
    }

    public T acquire() {
        if (size > 0) {
            int last = size - 1;
            T item = (T) items[last];
            // The popped slot is cleared so the pool does not keep a reference to an object it has
            // handed out.
            items[last] = null;
            size--;
            return item;
        } else {
            // An empty pool returns null, so the caller must create a fresh instance; a released
            // null is returned the same way and cannot be told apart from an empty pool.
            return null;
        }
    }

    /**
     * Duplicates are not checked, so releasing the same object twice stores it twice. When the
     * pool is full the object is not stored and false is returned.
     */
    public boolean release(T obj) {
        if (size < items.length) {
            items[size] = obj;
            size++;
            return true;
        } else {
            return false;
        }
    }
}
