package binding

/** The album row binding under the name the album adapter imports. */
typealias MyAlbumItemBinding = app.ui.binding.AlbumItemBinding
