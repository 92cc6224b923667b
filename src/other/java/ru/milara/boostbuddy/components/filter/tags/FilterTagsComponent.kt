/*
 * Publishes observable tag view states and receives retry, paging, reset and tag-selection events
 * from the UI.
 */
package ru.milara.boostbuddy.components.filter.tags

import com.arkivanov.decompose.value.Value

interface FilterTagsComponent {
    val viewStates: Value<FilterTagsViewState>

    fun onRepeatClick()
    fun loadNextPage()
    fun onResetClick()
    fun onTagSelect(tagModel: TagItem.TagModel)
}
