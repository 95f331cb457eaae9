package com.example.aiart.inspiration

import android.view.View
import android.widget.EditText
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.ui.generate.GeneratingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Free creation, the inspiration tab's second page: a written prompt goes to the generating screen. */
@RunWith(RobolectricTestRunner::class)
class FreeCreationTest {

    @Test
    fun aWrittenPromptOpensTheGeneratingScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0).edit().putBoolean("get_inspiration_finished", true).commit()
        val main = mainOnSecondTab(inspiration = true)
        assertTrue(settleUntil { AppGlobal.isUserLoggedIn() })
        main.findViewById<View>(R.id.tv_tab_free_creation).performClick()
        val page = main.findViewById<View>(R.id.fragment_free_creation)
        page.findViewById<EditText>(R.id.et_input_prompt).setText("a castle in the clouds")
        page.findViewById<View>(R.id.tv_generate).performClick()
        assertEquals("a castle in the clouds", opened(main, GeneratingActivity::class.java)?.getStringExtra("prompt"))
    }
}
