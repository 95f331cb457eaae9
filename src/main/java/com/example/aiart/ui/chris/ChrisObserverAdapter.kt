package com.example.aiart.ui.chris

/**
 * MainActivity observes the purchase delivery under this name; it is the id-switched observer
 * [SwitchObserver] (any id above 7 takes a MainActivity).
 */
typealias ChrisObserverAdapter = SwitchObserver
