// Stand-in for the AWS Android SDK (which can't be had here): the listener of an S3 transfer.
// TransferUtility calls it on the main thread, as the SDK does.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
