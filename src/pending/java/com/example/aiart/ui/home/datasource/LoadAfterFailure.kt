/*
 * Private function object that takes an integer error code and a message, and holds the
 * ExploreRecommandDataSource it was built with.
 */
package com.example.aiart.ui.home.datasource

private class LoadAfterFailure(
    private val dataSource: ExploreRecommandDataSource,
) : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, msg: String) {
        throw NullPointerException()
    }
}
