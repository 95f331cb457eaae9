// Stand-in for GMS Tasks' Task under its R8 name (Play services are not served here): a task whose outcome the continuations are handed.
package l9;

public class h_2<T> {
}
