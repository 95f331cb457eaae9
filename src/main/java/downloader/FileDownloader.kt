package downloader

/** The S3 file mover under the name the album model imports. */
typealias FileDownloader = n2.FileDownloader
