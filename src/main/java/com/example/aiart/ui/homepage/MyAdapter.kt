package com.example.aiart.ui.homepage

/** The video style row's adapter under the name its holder casts to. */
typealias MyAdapter = VideoListAdapter
