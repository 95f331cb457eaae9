/*
 * Lists five ratios with ids 0 to 4 and their "w:h" labels.
 */
package com.ai.lib.model

enum class   AspectRationEnum (var id:Int, var ratio:String){
    RATION_3_4(0,"3:4"),
    RATION_1_1(1,"1:1"),
    RATION_9_16(2,"9:16"),
    RATION_4_3(3,"4:3"),
    RATION_16_9(4,"16:9")
}
