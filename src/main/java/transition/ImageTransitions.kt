package transition

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Glide's cross-fade for a list image, with the length and fade mode of the given factory. */
object ImageTransitions {
    /**
     * Each call reads the factory's duration and cross-fade flag once; later changes to the
     * factory do not reach the built option.
     */
    fun create(factory: DrawableCrossFadeFactory): DrawableTransitionOptions =
        DrawableTransitionOptions.with(
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(factory.duration)
                .setCrossFadeEnabled(factory.crossFadeEnabled).build()
        )
}

/** The same cross-fade under the name the discover list asks for it by. */
object TransitionOptionsUtil {
    fun from(factory: DrawableCrossFadeFactory) = ImageTransitions.create(factory)
}
