// Stand-in for BlurView's RenderEffect algorithm (library internals under their shrunk package).
package blur;

public class RenderEffectBlur implements BlurAlgorithm {
}
