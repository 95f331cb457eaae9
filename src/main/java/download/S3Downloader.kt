package download

/** The S3 file mover under the name the picture selector's example downloads import. */
typealias S3Downloader = n2.FileDownloader
