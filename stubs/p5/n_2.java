// Stand-in for the R8 helper class p5.n_2 (not a library API): a stored value of a string-keyed cache.
package p5;

public class n_2 {
}
