/*
 * Switches the generate fragment into prompt input mode. It shows the input panel and input
 * actions, and hides settings, advanced options, prompt buttons and hints. It then places the
 * panel just below the prompt input box by using the box's bottom edge on screen as the panel's
 * top margin. Finally it passes a new EnterInputModeEvent to gd.b_2.b().f.
 */
package com.example.aiart.ui.inspiration.generate

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.example.aiart.ui.home.EnterInputModeEvent

class EnterInputtingModeCallback(private val fragment: GenerateV2Fragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.apply {
            inputPanel.llPanel.isVisible = true
            bottomContainer.settingsLayout.isVisible = false
            topPromptContainer.inputActions.isVisible = true
            topPromptContainer.promptButtons.isVisible = false
            topPromptContainer.promptHints.isVisible = false
            bottomContainer.advancedLayout.isVisible = false
            val checkPromptContainerLP = topPromptContainer.llInput
            val promptContainerLocation = IntArray(2)
            // getLocationOnScreen gives the top-left corner; adding the height gives the bottom
            // edge, so Y 300 with height 200 yields a 500px margin.
            checkPromptContainerLP.getLocationOnScreen(promptContainerLocation)
            val promptContainerX = promptContainerLocation[0]
            val promptContainerY = promptContainerLocation[1]
            val promptContainerViewScreenHeight =
                checkPromptContainerLP.height + promptContainerY
            androidx.activity.j_2.d("getEnterPromptViewScreenHeight= ", promptContainerViewScreenHeight, "GenerateV2")

            // The cast requires the panel's parent to be a ConstraintLayout.
            val linearLayoutParams = (inputPanel.llPanel.layoutParams as ConstraintLayout.LayoutParams)
            linearLayoutParams.setMargins(0, promptContainerViewScreenHeight, 0, 0)
            // Assigning the params back applies the changed margin.
            inputPanel.llPanel.layoutParams = linearLayoutParams

            gd.b_2.b().f(EnterInputModeEvent())
        }
    }
}
