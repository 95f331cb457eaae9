// Stand-in for BlurView's blur algorithm interface (library internals under their shrunk package).
package blur;

public interface BlurAlgorithm {
}
