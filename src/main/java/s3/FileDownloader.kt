package s3

/** The S3 file mover under the name the result video downloads import. */
typealias FileDownloader = n2.FileDownloader
