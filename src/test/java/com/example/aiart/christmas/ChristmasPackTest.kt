/*
 * Drives the Christmas photo pack under Robolectric against the shared test server, from each
 * place that opens it: the launch promo, the floating promo and the AI tools tab, then the album
 * picker, paid and unpaid making, retry after failure, the album list and sharing. The helpers
 * chain together: openIntro builds the intro page, orderedPack feeds it a generated photo and
 * returns the pay page's intent, boughtPack buys through that page, and made lets the making page
 * finish. Screens are found by draining the application's queue of started activities, and every
 * wait goes through idleUntil instead of assuming the work is already done. The intro and details
 * screens are kept in lateinit fields for later steps of the same test. Server switches are put
 * back in finally blocks, and purchases are cleared after each test.
 */
package com.example.aiart.christmas

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.s3download.StorageUtils
import com.ai.lib.model.ChrisModeBean
import com.ai.lib.model.ChrisModeItemBean
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.result.freshFileProvider
import com.example.aiart.sub.signedIn
import com.example.aiart.tap
import com.example.aiart.tiktokapi.TikTokEntryActivity
import com.example.aiart.ui.chris.ChrisGeneFailActivity
import com.example.aiart.ui.chris.ChrisOnePayActivity
import com.example.aiart.ui.chris.ChrisUnlockFragment
import com.example.aiart.ui.chris.ChrisUnlockMyAlbumActivity
import com.example.aiart.ui.chris.ChristmasIntroActivity
import com.example.aiart.ui.chris.ChristmasMakingPicActivity
import com.example.aiart.ui.christmas.AlbumDetailsActivity
import com.example.aiart.ui.christmas.AlbumImageAdapter
import com.example.aiart.ui.christmas.MyAlbumActivity
import com.example.aiart.ui.christmas.ShareAlbumUnlockActivity
import com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity
import com.example.aiart.ui.inspiration.generate.PhotoModel
import com.example.aiart.ui.result.dialog.ShareImgToVideoDialogFragment
import com.example.aiart.ui.tools.AiToolsFragment
import com.example.aiart.visibleTexts
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The Christmas photo pack, each job from where the app opens it, on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChristmasPackTest {
    /**
     * One server object is shared by all tests; the poll count and failure switches changed here
     * are set back to three polls and off, so the next test starts from those settings.
     */
    private val server = TestServer.server
    /**
     * A getter rather than a stored value, so each read returns the application of the running
     * test; Robolectric sets up a fresh application per test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by openIntro; the album-list test reads it after boughtPack, and reading it before
     * openIntro throws UninitializedPropertyAccessException.
     */
    private lateinit var intro: ChristmasIntroActivity

    /** Purchases a test set stay in the billing stand-in: later tests start with none. */
    @After
    fun forgetPurchases() = BillingClient.testReset()

    /** The next screen the app starts of [screen], waiting for it. */
    private fun started(screen: Class<*>): Intent {
        // Filled inside the wait lambda, because idleUntil only returns whether the condition came
        // true.
        var found: Intent? = null
        idleUntil(20_000) {
            // Each poll pops intents until one names the class; intents for other screens met on
            // the way are thrown away, so a later started call cannot find them.
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            found != null
        }
        // Fails with the screen's simple name if no match came before the 20_000 limit given to
        // idleUntil.
        return found ?: throw AssertionError("${screen.simpleName} was not started")
    }

    /**
     * Each call rewrites the same cacheDir/face.png with a blank 300x400 PNG at quality 100, so
     * every call gives the same path and the same bytes; the slideshow test compares file contents
     * on that basis.
     */
    private fun photo() = File(app.cacheDir, "face.png").apply {
        outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Clicks a row, or with [child] set a view inside that row, without a real window.
     */
    private fun RecyclerView.click(position: Int, child: Int = View.NO_ID) {
        // A measure with spec 0 (unspecified) and a 1080x4000 layout make the list bind view
        // holders; a position outside those 4000 pixels has no holder, and the !! below then
        // fails.
        measure(0, 0); layout(0, 0, 1080, 4000)
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (child == View.NO_ID) row else row.findViewById(child)).performClick()
    }

    /**
     * Depth-first search that checks the view itself before its children in child order, and
     * returns the first RecyclerView it finds, or null when the tree holds none.
     */
    private fun firstList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstList(g.getChildAt(it)) } }

    /** The intro page as the AI tools tab opens it: the pack's play code only. */
    private fun openIntro(): ChristmasIntroActivity {
        // The config carries only the item's code and an empty image URL, with null for the first
        // ChrisModeBean argument.
        val config = ChristmasConfigBean().apply { extJson = ChrisModeBean(null, ChrisModeItemBean(code = "chris_photo_pack", imgUrl = "")) }
        // setup() takes the page through create, start and resume; the instance is also kept in
        // [intro] for later steps.
        intro = Robolectric.buildActivity(ChristmasIntroActivity::class.java, Intent(app, ChristmasIntroActivity::class.java).putExtra("config", config)).setup().get()
        return intro
    }

    /** A signed-in user's face photo, checked, uploaded and ordered from the intro: the pay page it opens. */
    private fun orderedPack(): Intent {
        signedIn()
        openIntro()
        // The once-pay product must have loaded before the photo is processed, so the test waits
        // for it first.
        assertTrue(idleUntil { intro.viewModel.oncePayProduct != null })
        intro.processImage(photo().path)
        return started(ChrisOnePayActivity::class.java)
    }

    /** The making page polls the pack to its end: the screen it opens next. */
    private fun made(making: Intent, next: Class<*>): Intent {
        // One poll instead of three lets the pack finish at once; finally puts three back even
        // when the wait for the next screen fails.
        server.setPollsToFinish(1)
        try {
            val page = Robolectric.buildActivity(ChristmasMakingPicActivity::class.java, making).setup().get()
            // The description is checked once the next screen has started, and must hold an
            // estimate such as "about 5 min".
            return started(next).also { assertTrue(Regex("about \\d+ min").containsMatchIn(page.binding.descTv.text)) }
        } finally {
            server.setPollsToFinish(3)
        }
    }

    /** The pack bought with a purchase the test sets, made, and its album (or [next]) opened. */
    private fun boughtPack(next: Class<*> = AlbumDetailsActivity::class.java): Intent {
        val order = orderedPack()
        // The paid mark is set on the server and in the billing test double for the same product
        // id, so the delivery the page makes matches a purchase on both sides.
        server.markPaid(AppGlobal.getUserId(), "aiart_christmas_pack")
        BillingClient.testPurchase("aiart_christmas_pack")
        val pay = Robolectric.buildActivity(ChrisOnePayActivity::class.java, order).setup().get()
        val buy = pay.findViewById<View>(R.id.llContinue)
        // The continue row is clicked only after it shows, so the click happens in the state a
        // user would see.
        assertTrue(idleUntil { buy.visibility == View.VISIBLE })
        buy.performClick()
        return made(started(ChristmasMakingPicActivity::class.java), next)
    }

    /**
     * The controller is kept so that a test can recreate the details activity; each details call
     * replaces it.
     */
    private lateinit var detailsScreen: ActivityController<AlbumDetailsActivity>

    private fun details(intent: Intent): Pair<AlbumDetailsActivity, RecyclerView> {
        detailsScreen = Robolectric.buildActivity(AlbumDetailsActivity::class.java, intent).setup()
        val details = detailsScreen.get()
        val grid = details.findViewById<RecyclerView>(R.id.recyclerView)
        // A finished pack from this server holds six pictures, and the wait fails if the grid
        // never reaches six.
        assertTrue(idleUntil { (grid.adapter?.itemCount ?: 0) == 6 })
        return details to grid
    }

    /** The promo dialog the main screen opens at launch. */
    private fun launchPromo(main: MainActivity): ChrisUnlockFragment {
        var promo: ChrisUnlockFragment? = null
        // Waits both for the fragment and for its view, so callers can use requireView safely.
        assertTrue(idleUntil { promo = main.supportFragmentManager.fragments.filterIsInstance<ChrisUnlockFragment>().firstOrNull(); promo?.view != null })
        return promo!!
    }

    @Test
    fun theLaunchPromoOpensTheIntro() {
        signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        launchPromo(main).requireView().findViewById<View>(R.id.ivImg).performClick()
        started(ChristmasIntroActivity::class.java)
        // Tapping the promo image both opens the intro and removes the dialog.
        assertTrue(idleUntil { main.supportFragmentManager.fragments.none { it is ChrisUnlockFragment } })
    }

    @Test
    fun theLaunchPromoClosesToTheFloatingPromo() {
        signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        launchPromo(main).requireView().findViewById<View>(R.id.closeTb).performClick()
        assertTrue(idleUntil { main.supportFragmentManager.fragments.none { it is ChrisUnlockFragment } })
        // Closing the promo leaves the floating promo view on screen.
        assertTrue(main.findViewById<View>(R.id.imgIv).isShown)
    }

    @Test
    fun onceTodaysPromoWasShownTheFloatingPromoOpensTheIntro() {
        signedIn()
        // The date uses the pattern yyyy-MM-dd in the default locale, so it matches what the app
        // reads back for today.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // commit() writes synchronously before MainActivity is built, marking today's promo as
        // already shown once, so launch skips the dialog.
        app.getSharedPreferences("ai_art_sp", 0).edit().putString("recent_show_christmas_dialog_data", today).putInt("showChristmasDialogCount", 1).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var float: View? = null
        assertTrue(idleUntil { float = main.findViewById<View>(R.id.imgIv); float != null })
        // No promo dialog is open at launch on a day the promo was already shown.
        assertTrue(main.supportFragmentManager.fragments.none { it is ChrisUnlockFragment })
        float!!.performClick()
        started(ChristmasIntroActivity::class.java)
    }

    @Test
    fun theAiToolsTabLinksToTheIntro() {
        signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the navigation_Gallery item is what shows AiToolsFragment in this test.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_Gallery
        var list: RecyclerView? = null
        // Waits for the first list inside the tools fragment to hold three entries; position 2
        // below is the third of them.
        assertTrue(idleUntil { list = main.supportFragmentManager.fragments.filterIsInstance<AiToolsFragment>().firstOrNull()?.view?.let { firstList(it) }; (list?.adapter?.itemCount ?: 0) == 3 })
        list!!.click(2)
        val config = started(ChristmasIntroActivity::class.java).getSerializableExtra("config") as ChristmasConfigBean
        // Only the prefix of the play code is checked, so a suffixed code also passes.
        assertTrue(config.extJson!!.info!!.code.startsWith("chris_photo_pack"))
    }

    @Test
    fun anAlbumPhotoWithNoFaceIsNotTaken() {
        signedIn()
        openIntro().binding.llTryNow.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseAlbumLl).performClick()
        // The picker is opened for a result, so its intent is taken from the activity's for-result
        // queue.
        val pick = shadowOf(intro).nextStartedActivityForResult.intent
        assertEquals(CustomSelectPicActivity::class.java.name, pick.component?.className)
        // Both the newer and the older media permission are granted, so the picker can load
        // whichever one the SDK level asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val picker = Robolectric.buildActivity(CustomSelectPicActivity::class.java, pick).setup().get()
        // The first load is awaited only up to 2000 and its outcome is not asserted; the list is
        // then replaced with the blank photo alone.
        idleUntil(2000) { picker.viewModel.photos.value != null }
        picker.viewModel.photos.value = mutableListOf(PhotoModel(photo().path, "Camera"))
        picker.vb.photoRv.click(0)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == picker.getString(R.string.face_unfind) })
        // The toast and a picker that is not finishing together show the photo was rejected and
        // the user stays on the picker.
        assertFalse(picker.isFinishing)
    }

    @Test
    fun aPaidPackIsMadeAndOpensItsAlbum() {
        val album = boughtPack()
        val (_, grid) = details(album)
        assertEquals(6, grid.adapter!!.itemCount)
        // At least one call reached the delivery endpoint during the purchase.
        assertTrue(server.hits("/aiart/oncepay/deliver") > 0)
    }

    @Test
    fun aFailedPackIsMadeAgainFromANewPhoto() {
        server.setCollectionsFail(true)
        // Failing collections send the making page to ChrisGeneFailActivity; finally turns the
        // switch off again, so the retry below succeeds.
        val failed = try { boughtPack(ChrisGeneFailActivity::class.java) } finally { server.setCollectionsFail(false) }
        val fail = Robolectric.buildActivity(ChrisGeneFailActivity::class.java, failed).setup().get()
        fail.findViewById<View>(R.id.tryAgainTv).performClick()
        val pick = shadowOf(fail).nextStartedActivityForResult.intent
        assertEquals(CustomSelectPicActivity::class.java.name, pick.component?.className)
        // The retry count is read before the new photo is returned, so the check below sees
        // exactly the one submission it causes.
        val retries = server.hits("/aiart/imgart/collectiongen/retrysubmit")
        shadowOf(fail).receiveResult(pick, 1212, Intent().putExtra("path", photo().path))
        // The new photo is uploaded and the same album submitted again, which the making page then makes.
        val making = started(ChristmasMakingPicActivity::class.java)
        // The retry keeps the failed album's logId instead of starting a new album.
        assertEquals(failed.getStringExtra("logId"), making.getStringExtra("logId"))
        assertEquals(retries + 1, server.hits("/aiart/imgart/collectiongen/retrysubmit"))
        // With failures off, making the retried album ends in its six-picture album.
        details(made(making, AlbumDetailsActivity::class.java))
    }

    @Test
    fun myAlbumsOpenTheBoughtAlbumAndSaveAPictureToTheGallery() {
        boughtPack()
        // [intro] is still the page opened inside boughtPack.
        intro.binding.tvAlbum.performClick()
        val albums = Robolectric.buildActivity(MyAlbumActivity::class.java, started(MyAlbumActivity::class.java)).setup().get()
        assertTrue(idleUntil { (albums.binding.recycler.adapter?.itemCount ?: 0) == 1 })
        albums.binding.recycler.click(0)
        // The row shows the date as yyyy/MM/dd, a different pattern from the one the promo
        // preferences use.
        val today = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date())
        val row = visibleTexts(albums.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView)
        // The row's texts are the assertion message, so a failure shows what the row actually
        // displayed.
        assertTrue(row.toString(), row.containsAll(listOf("Created $today", "6 photos")))
        val (details, grid) = details(started(AlbumDetailsActivity::class.java))
        grid.click(0, R.id.iv_save)
        // The success text is looked for among the texts of the toast's view.
        assertTrue(idleUntil { ShadowToast.getLatestToast()?.view?.let { visibleTexts(it) }?.contains(details.getString(R.string.save_success)) == true })
    }

    @Test
    fun thePreviewSharesThePictureToTikTok() {
        freshFileProvider()
        val (details, grid) = details(boughtPack())
        val image = (grid.adapter as AlbumImageAdapter).images[0]
        // Waits until the first picture's thumbnail exists as a file at the local path
        // StorageUtils gives for its URL.
        assertTrue(idleUntil { File(StorageUtils.getLocalPath(app, image.thumbnailUrl)).isFile })
        grid.click(0, R.id.iv_image)
        // The share buttons are used only after the view model reports a downloaded path.
        assertTrue(idleUntil { details.viewModel.downloadedPath.value != null })
        tap(details.findViewById(R.id.btnTiktok))
        var dialog: ShareImgToVideoDialogFragment? = null
        // Waits up to 90_000 for the dialog tagged "shareDialog" to report a video path before its
        // share button is used.
        assertTrue(idleUntil(90_000) { dialog = details.supportFragmentManager.findFragmentByTag("shareDialog") as ShareImgToVideoDialogFragment?; dialog?.videoPath != null })
        assertTrue(dialog!!.dialog!!.isShowing)
        // The package is installed so that the share starts an activity in it; the next intent's
        // package is then checked.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.zhiliaoapp.musically" })
        tap(dialog!!.binding!!.btnTiktok)
        assertEquals("com.zhiliaoapp.musically", shadowOf(details).nextStartedActivity.`package`)
        // A turn of the screen brings the share sheet back.
        detailsScreen.recreate()
        // After recreate the dialog is found again by its tag, now with its view bound.
        assertTrue(idleUntil { (detailsScreen.get().supportFragmentManager.findFragmentByTag("shareDialog") as ShareImgToVideoDialogFragment?)?.binding != null })
    }

    @Test
    fun aPackLeftUnpaidIsUnlockedBySharingASlideshowOfTheUsersPhoto() {
        freshFileProvider()
        val pay = Robolectric.buildActivity(ChrisOnePayActivity::class.java, orderedPack()).setup().get()
        // Back on the pay page with a pay-later chance left: the pack is made unpaid.
        assertTrue(idleUntil { pay.hasRemainingUnits() })
        pay.findViewById<View>(R.id.nav_back).performClick()
        // Back finishes the pay page, and the making page is started next for the unpaid pack.
        assertTrue(pay.isFinishing)
        val (details, grid) = details(made(started(ChristmasMakingPicActivity::class.java), AlbumDetailsActivity::class.java))
        grid.click(0, R.id.iv_image)
        // Tapping a picture in an unpaid album opens the unlock page.
        val unlock = Robolectric.buildActivity(ChrisUnlockMyAlbumActivity::class.java, started(ChrisUnlockMyAlbumActivity::class.java)).setup().get()
        assertTrue(idleUntil { !unlock.viewModel.albumImages.value.isNullOrEmpty() })
        unlock.binding.llUnlockNow.performClick()
        val share = Robolectric.buildActivity(ShareAlbumUnlockActivity::class.java, started(ShareAlbumUnlockActivity::class.java)).setup().get()
        // Waits up to 60_000 for the slideshow file to exist with content.
        assertTrue(idleUntil(60_000) { share.viewModel.shareVideoPath.value?.let { File(it).length() > 0 } == true })
        // The slideshow opens with the user's own photo, as uploaded.
        assertTrue(File(share.viewModel.shareStatus.value!!).readBytes().contentEquals(photo().readBytes()))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.zhiliaoapp.musically" })
        share.findViewById<View>(R.id.tagView).performClick()
        assertEquals("com.zhiliaoapp.musically", shadowOf(app).nextStartedActivity.`package`)
        // Counted before the entry activity is built, so the wait below sees a new unlock call.
        val unlocks = server.hits("/aiart/imgart/collectiongen/shareunlockgenlog")
        // The entry activity receives an error code of 0 in its extras, as the share result.
        Robolectric.buildActivity(TikTokEntryActivity::class.java, Intent().putExtra("_bytedance_params_error_code", 0)).setup()
        // The unlock needs both a new server call and the details view model flagging success.
        assertTrue(idleUntil { server.hits("/aiart/imgart/collectiongen/shareunlockgenlog") > unlocks && details.viewModel.unlockSuccess.value == true })
    }
}
