// Stand-in for GMS Tasks' OnCompleteListener under its R8 name: c(task) is told the task has ended.
package l9;

public interface d_2<T> {
    void c(h_2<T> task);
}
