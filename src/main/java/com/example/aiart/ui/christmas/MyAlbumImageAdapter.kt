package com.example.aiart.ui.christmas

/** The album images adapter under the name the click listeners cast to. */
typealias MyAlbumImageAdapter = AlbumImageAdapter
