package download

/** The S3 file mover under the name the gallery and the album unlock pages import. */
typealias FileDownloader = n2.FileDownloader
