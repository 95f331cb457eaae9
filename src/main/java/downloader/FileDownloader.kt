package downloader

/** The S3 transfers under the name the album model imports. */
typealias FileDownloader = download.FileDownloader
