// Stand-in for BlurView's BlurAlgorithm (R8 placed it in package blur): the marker type of the two algorithms.
package blur;

/**
 * BlurView's interface declares blur and destroy methods; this one declares none.
 */
public interface BlurAlgorithm {
}
