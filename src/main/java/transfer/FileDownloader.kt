package transfer

/** The S3 transfers under the name the upload screens import. */
typealias FileDownloader = download.FileDownloader
