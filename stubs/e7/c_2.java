// Stand-in for the R8 helper e7.c_2 (datatransport scheduling): work whose b() runs in a critical section.
package e7;

public interface c_2 {
    Object b();
}
