/*
 * Declares the Room operations on the table pairing S3 keys with local paths; insertRecords blocks
 * its caller, while the Continuation methods are suspend functions.
 */
package data.dao;

import app.history.S3VideoLocalEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface S3VideoLocalDao {
    void insertRecords(S3VideoLocalEntity... entities);

    Object deleteByLocalPath(String localPath, Continuation<? super Unit> continuation);

    Object getByS3Key(String s3Key, Continuation<? super S3VideoLocalEntity> continuation);

    /** Removes every mapping, e.g. when the account is deleted. */
    Object clear(Continuation<? super Unit> continuation);
}
