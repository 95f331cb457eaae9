/*
 * A view model with no members of its own. @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.example.aiart.ui.more.vm;

import androidx.annotation.Keep;

import base.BaseViewModel;

@Keep
public final class FeedbackVm extends BaseViewModel {
}
