package com.example.aiart.ui.home.vm

import base.BaseViewModel

/** The all-styles screen reads its list from the stored styles, so its model holds nothing. */
class StyleAllViewModel : BaseViewModel()
