package com.example.aiart.ui.chris

/** A store purchase as the pay page reports it: the product bought and the store's order id. */
class GpPurchaseInfoBean(val productId: String, val orderId: String?)
