/*
 * Declares a private suspend function that takes paging load parameters with Int keys and returns
 * an API response carrying an ExploreRecommand.
 */
package com.example.aiart.ui.home.datasource

import androidx.paging.PageKeyedDataSource
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.response_model.ExploreRecommand

private suspend fun loadAfterRequest(params: PageKeyedDataSource.LoadParams<Int>): APIResponse<ExploreRecommand> {
    throw NullPointerException()
}
