package com.example.aiart.ui.home.vm

import base.BaseViewModel

/** The artwork detail screen shows what its intent carries, so its model holds nothing. */
class ArtWorkDetailInfoViewModel : BaseViewModel()
