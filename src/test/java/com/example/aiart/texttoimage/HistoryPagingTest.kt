/*
 * Checks the page keys that the gallery history remote mediator stores after one text-to-image
 * generation has put a record on the test server. The test refreshes the mediator and reads the
 * first page back from the local cache's paging source. It then looks up the key row of that
 * page's last item, appends, and expects the end of the list.
 */
package com.example.aiart.texttoimage

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import app.history.HistoryGenerationRecord
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.room.AppDatabase
import com.example.aiart.ui.generate.vm.GeneratingViewModel
import com.example.aiart.ui.history.paging.GalleryHistoryRemoteMediator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history mediator's page keys: the first page, the append after it, the end of the list. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
class HistoryPagingTest {

    /** The app's database singleton outlives Robolectric's app of the previous test: open it anew. */
    @Before
    fun freshDatabase() {
        // The field is static, so the receiver is null; once it is cleared, getInstance opens a
        // new database on this test's application.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun pageKeysRunFromTheFirstPageToTheEnd() = runBlocking {
        loggedIn()
        // Taking the hit count before generating lets the wait below stop at exactly one new draw
        // request, whatever earlier tests sent.
        val drawn = TestServer.server.hits("/aiart/imgart/generate/drawimage")
        GeneratingViewModel().generatingPicFromText(Constants.TXTWORK_FROM_INSPIRATION, "a tree", 1, "",
            HowToPlay.CREATIVITY.code, "", "", 0.4f, -1, null, null, null, null)
        idleUntil { TestServer.server.hits("/aiart/imgart/generate/drawimage") == drawn + 1 }
        val db = AppDatabase.getInstance(AppGlobal.application)
        val mediator = GalleryHistoryRemoteMediator(db, null)
        val first = mediator.load(LoadType.REFRESH, PagingState(listOf(), null, PagingConfig(20), 0))
        assertFalse((first as MediatorResult.Success).endOfPaginationReached)
        // A refresh with a null key and a load size of 20 reads the first page of what the
        // mediator wrote to the cache.
        val page = db.cacheDao().pagingSource.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        val keys = db.historyDao().findById(page.data.last().logId)!!
        assertNull(keys.prevPage)
        // This is page 1, so it has no previous key and its next key is 2.
        assertEquals(2, keys.nextPage)
        val end = mediator.load(LoadType.APPEND, PagingState(listOf(page), null, PagingConfig(20), 0))
        assertTrue((end as MediatorResult.Success).endOfPaginationReached)
    }
}
