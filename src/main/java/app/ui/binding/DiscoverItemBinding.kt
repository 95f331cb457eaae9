package app.ui.binding

/** The discover image row's binding under the name its view holder uses. */
typealias DiscoverItemBinding = databinding.ImageItemBinding
