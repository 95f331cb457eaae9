// Stand-in for the R8 helper f7.a_2 = datatransport's SynchronizationGuard: a_3 is its CriticalSection.
package f7;

public interface a_2 {
    /** Work run while the event store is locked. */
    interface a_3 {
        Object execute();
    }
}
