/*
 * Translates between the enum's ratio label, its integer id and float proportions, which callers
 * can use to size content. Every lookup falls back to the 3:4 entry, or to 4f / 3f for the float
 * lookups, when the input is null or matches no entry.
 */
package com.ai.lib.model

/**
 * Only isCheck is mutable, so a list of these can toggle selection in place while id, ratio and
 * resId stay fixed.
 */
data class AspectRatio (
    val id:Int,
    val ratio:String,
    var isCheck:Boolean,
    val resId:Int
){
    companion object{

        /**
         * Matches the label against each entry, e.g. "16:9" gives 4; null or unknown labels give
         * 0.
         */
        fun getRatioId(s: String?):Int{
            return when (s) {
                AspectRationEnum.RATION_3_4.ratio-> AspectRationEnum.RATION_3_4.id
                AspectRationEnum.RATION_1_1.ratio->AspectRationEnum.RATION_1_1.id
                AspectRationEnum.RATION_9_16.ratio-> AspectRationEnum.RATION_9_16.id
                AspectRationEnum.RATION_4_3.ratio->AspectRationEnum.RATION_4_3.id
                AspectRationEnum.RATION_16_9.ratio-> AspectRationEnum.RATION_16_9.id
                else-> AspectRationEnum.RATION_3_4.id
            }
        }
        /**
         * Inverse of getRatioId, e.g. 2 gives "9:16"; unmatched ids give "3:4".
         */
        fun getRatioString(integer:Int?):String{
            return when (integer) {
                AspectRationEnum.RATION_3_4.id -> AspectRationEnum.RATION_3_4.ratio
                AspectRationEnum.RATION_1_1.id -> AspectRationEnum.RATION_1_1.ratio
                AspectRationEnum.RATION_9_16.id -> AspectRationEnum.RATION_9_16.ratio
                AspectRationEnum.RATION_4_3.id -> AspectRationEnum.RATION_4_3.ratio
                AspectRationEnum.RATION_16_9.id -> AspectRationEnum.RATION_16_9.ratio

                else -> AspectRationEnum.RATION_3_4.ratio
            }
        }
        // Height divided by width of the ratio
        fun getRatioValue(integer:Int?):Float{
            // For example, id 4 (16:9) gives 0.5625 and id 2 (9:16) gives about 1.78.
            return when (integer) {
                AspectRationEnum.RATION_3_4.id -> 4f / 3f
                AspectRationEnum.RATION_1_1.id -> 1f
                AspectRationEnum.RATION_9_16.id -> 16f / 9f
                AspectRationEnum.RATION_4_3.id -> 3f / 4f
                AspectRationEnum.RATION_16_9.id -> 9f / 16f
                else -> 4f / 3f
            }
        }

        /**
         * Both 3:4 and 4:3 give 0.75, and both 9:16 and 16:9 give 0.5625; unmatched ids give about
         * 1.33.
         */
        fun getResultRatioValue(integer:Int?):Float{
            return when (integer) {
                AspectRationEnum.RATION_3_4.id -> 3f / 4f
                AspectRationEnum.RATION_1_1.id -> 1f
                AspectRationEnum.RATION_9_16.id -> 9f / 16f
                AspectRationEnum.RATION_4_3.id -> 3f / 4f
                AspectRationEnum.RATION_16_9.id -> 9f / 16f
                else -> 4f / 3f
            }
        }
    }
}
