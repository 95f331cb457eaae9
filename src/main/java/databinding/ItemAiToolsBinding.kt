package databinding

/** The AI tools row binding under the name the adapter inflates it by. */
typealias ItemAiToolsBinding = binding.ItemAiToolsBinding
