package transfer

/** The S3 file mover under the name the upload callers import. */
typealias FileDownloader = n2.FileDownloader
