package loading

import header.FullSpanItem

/** The loading row a list shows at its end while the next page loads. */
object LoadingItem : FullSpanItem
