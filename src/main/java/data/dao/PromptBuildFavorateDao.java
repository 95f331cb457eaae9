/*
 * Declares the Room access points for favorite prompt-word records; the Continuation-taking
 * methods are suspend functions seen from Java, while deleteRecords blocks its caller.
 */
package data.dao;

import app.history.PromptBuildFavorateRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 预置词的收藏
 */
public interface PromptBuildFavorateDao {

    Object insertRecord(PromptBuildFavorateRecord record, Continuation<? super Long> continuation);

    void deleteRecords(PromptBuildFavorateRecord... records);

    Object getAll(Continuation<? super List<PromptBuildFavorateRecord>> continuation);

    Object getByWordsSort(String wordsSort, Continuation<? super PromptBuildFavorateRecord> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
