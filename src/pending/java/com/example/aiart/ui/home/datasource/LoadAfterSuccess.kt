/*
 * Private function object that receives an ExploreRecommand response and holds the data source,
 * paging LoadParams and LoadCallback it was built with. It first copies the response list into a
 * mutable list, and a null list throws NullPointerException there.
 */
package com.example.aiart.ui.home.datasource

import androidx.paging.PageKeyedDataSource
import com.ai.lib.network.server.response_model.ExploreRecommand
import com.ai.lib.network.server.response_model.RecommandDetail

private class LoadAfterSuccess(
    private val dataSource: ExploreRecommandDataSource,
    private val params: PageKeyedDataSource.LoadParams<Int>,
    private val callback: PageKeyedDataSource.LoadCallback<Int, RecommandDetail>,
) : (ExploreRecommand) -> Unit {
    override fun invoke(it: ExploreRecommand) {
        val dataList = it.list?.toMutableList()!!
        throw NullPointerException()
    }
}
