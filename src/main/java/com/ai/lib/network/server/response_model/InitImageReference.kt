/*
 * Pairs an initial image URL with an integer weight, which default to empty and zero.
 */
package com.ai.lib.network.server.response_model

import fc.b_2

import java.io.Serializable

class InitImageReference : Serializable {
    @b_2("imgUrl")
    var imgUrl: String = ""

    @b_2("weight")
    var weight = 0
}
