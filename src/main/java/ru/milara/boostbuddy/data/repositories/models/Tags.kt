/*
 * Kotlinx-serialization models for a JSON response holding a list of ranked search tags under
 * "data", plus a nullable "extra" object.
 */
package ru.milara.boostbuddy.data.repositories.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Tags(
    val data: Data,
    val extra: Extra?,
){
    @Serializable
    class Data(

        @SerialName("searchTags")
        val searchTags: List<SearchTag>,
    )

    /**
     * Pairs each tag with its integer rank.
     */
    @Serializable
    class SearchTag(

        @SerialName("tag")
        val tag: Tag,

        @SerialName("rank")
        val rank: Int,
    )

    @Serializable
    class Tag(

        @SerialName("id")
        val id: String,

        @SerialName("title")
        val title: String,
    )
}
