/*
 * Serializable user record: id, free-trial flag, nullable subscription list, experiment group and
 * nullable AdjustAttributive; the property spelled uesrId is annotated with "userId".
 */
package com.ai.lib.network.server.response_model

import fc.b_2

import java.io.Serializable
import java.util.ArrayList

class UserInfo : Serializable {

    //用户id
    @b_2("userId")
    var uesrId: String = ""

    @b_2("hadFreetrial")
    var hadFreetrial = false

    //用户的订阅列表
    @b_2("subscriptedProduct")
    var productList: ArrayList<HasSubscriptionProductBean>? = null

    //用户实验组
    @b_2("userExperGroup")
    var userExperGroup: String = ""

    @b_2("adjustAttributive")
    var adjustAttributive: AdjustAttributive? = null

}
