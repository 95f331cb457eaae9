package com.example.aiart.ui.homepage

/** The home feed adapter under the name its holders cast to. */
typealias ModelAdapter = HomepageAdapter
