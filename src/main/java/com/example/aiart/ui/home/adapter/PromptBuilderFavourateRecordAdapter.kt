package com.example.aiart.ui.home.adapter

/** The favourites list under the name the prompt builder and its click listener use. */
typealias PromptBuilderFavourateRecordAdapter = PromptBuilderFavourateRecycleViewAdapter
