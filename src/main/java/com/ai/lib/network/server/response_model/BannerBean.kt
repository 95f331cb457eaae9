/*
 * Homepage banner section whose items come from the JSON key data.
 */
package com.ai.lib.network.server.response_model

import com.google.gson.annotations.SerializedName

data class BannerBean(
    @SerializedName("data")
    val list: List<BannerItemBean>
) : HomepageData
