package com.example.aiart.ui.result

typealias VideoAdManager = com.example.aiart.VideoAdManager
