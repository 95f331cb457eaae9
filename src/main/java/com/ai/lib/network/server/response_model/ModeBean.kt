/*
 * Pairs a classification with its items as HomepageData; isEvenNum is excluded from equals.
 */
package com.ai.lib.network.server.response_model

data class ModeBean(
    val classify: ModeTypedBean?,
    val list: List<ModeItemBean>?
) : HomepageData {
    /*维护数量是偶数个*/
    var isEvenNum: Boolean = false

}
