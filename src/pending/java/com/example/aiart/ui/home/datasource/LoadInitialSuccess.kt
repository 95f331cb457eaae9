/*
 * Private function object that receives an ExploreRecommand response. It holds the data source,
 * the initial LoadInitialParams, a cached JSON string and the LoadInitialCallback through which
 * paging delivers RecommandDetail items with Int page keys.
 */
package com.example.aiart.ui.home.datasource

import androidx.paging.PageKeyedDataSource
import com.ai.lib.network.server.response_model.ExploreRecommand
import com.ai.lib.network.server.response_model.RecommandDetail

private class LoadInitialSuccess(
    private val dataSource: ExploreRecommandDataSource,
    private val params: PageKeyedDataSource.LoadInitialParams<Int>,
    private val cacheJsonStr: String,
    private val callback: PageKeyedDataSource.LoadInitialCallback<Int, RecommandDetail>,
) : (ExploreRecommand) -> Unit {
    override fun invoke(it: ExploreRecommand) {
        throw NullPointerException()
    }
}
