package databinding

/** The home feed category binding under the name its holder takes. */
typealias ModelItemBinding = app.ui.binding.ItemHomepageModelBinding
