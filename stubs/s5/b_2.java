// Stand-in for the R8 helper interface s5.b_2 (not a library API): a string-keyed cache.
package s5;

public interface b_2 {
    p5.n_2 a(String key);

    void b(String key, p5.n_2 value);
}
