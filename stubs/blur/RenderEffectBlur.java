// Stand-in for BlurView's RenderEffectBlur (API 31+ algorithm); nothing is blurred here.
package blur;

public class RenderEffectBlur implements BlurAlgorithm {
}
