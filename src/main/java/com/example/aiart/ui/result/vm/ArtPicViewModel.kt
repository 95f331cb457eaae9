package com.example.aiart.ui.result.vm

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/** The picture viewer's model: the index of each picture whose full-size file has arrived. */
class ArtPicViewModel : BaseViewModel() {
    val tag = "ArtPicViewModel"

    val successLiveData = MutableLiveData<Int>()

    /** The viewer's name for successLiveData. */
    val positionLiveData get() = successLiveData
}
