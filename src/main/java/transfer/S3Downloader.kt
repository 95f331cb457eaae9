package transfer

/** The S3 file mover under the name the result screen's downloads import. */
typealias S3Downloader = n2.FileDownloader
