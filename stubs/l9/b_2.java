// Stand-in for GMS Tasks' Continuation under its R8 name: then(task) is run when the task has ended.
package l9;

public interface b_2<T, R> {
    R then(h_2<T> task) throws Exception;
}
