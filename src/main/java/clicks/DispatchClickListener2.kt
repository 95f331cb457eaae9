package clicks

/** The shared click dispatcher under the name the generating screen uses. */
internal typealias DispatchClickListener2 = app.click.ActionClickListener2
