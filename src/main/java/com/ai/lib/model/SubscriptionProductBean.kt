/*
 * Serializable subscription product whose derived flags classify its period from expiration and
 * expirationUnit, or its lifetime status from extJson.
 */
package com.ai.lib.model

import java.io.Serializable

class SubscriptionProductBean :Serializable {
     var productId:String = ""
     var productName:String? = ""
     var expirationUnit:String = "DAY"
     var expiration:Int = 0
     var freeTrialExpiration:Int? = 0
     var extJson: ProductExtJson? = null
     var freeTrial :Int = 0        //免费使用天数

    /**
     * True only for expiration 7 with unit "DAY"; any other unit gives false.
     */
    val isWeek:Boolean get(){
        return expiration == 7 && expirationUnit == "DAY"
    }

    val isYear:Boolean get(){
        return expiration == 365 && expirationUnit == "DAY"
    }

    val isLifeTime:Boolean get(){
        return extJson != null && extJson?.lifetime == 1
    }
    /**
     * Same check as isLifeTime: false when extJson is null or its lifetime isn't 1.
     */
    val isGoogleInApp:Boolean get(){    //是谷歌的永久
        return extJson != null && extJson?.lifetime == 1
    }
}
