// Stand-in for the R8 name of Paging's load-states holder: c and d are the source and mediator states, a() the per-type count.
package androidx.paging;

public abstract class d1_2 {
    public Object c;
    public Object d;

    public abstract int a(LoadType loadType);

    public abstract static class a_2 extends d1_2 {
    }

    public abstract static class b_2 extends d1_2 {
    }
}
