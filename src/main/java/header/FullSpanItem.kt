package header

/** A list entry that is no image but a row across every column, such as the loading row. */
interface FullSpanItem
