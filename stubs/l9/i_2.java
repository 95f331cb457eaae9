// Stand-in for GMS Tasks' TaskCompletionSource under its R8 name: where a task's outcome is passed on to.
package l9;

public class i_2<T> {
}
