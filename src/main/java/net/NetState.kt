package net

/** Whether the device has a usable network, as published by NetworkCtrl. */
class NetState(val isAvailable: Boolean)
