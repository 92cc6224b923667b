/*
 * Immutable search state; its defaults give an inactive search with empty queries.
 */
package ru.milara.boostbuddy.ui.screens

private data class SearchState(
    val isActive: Boolean = false,
    val query: String = "",
    val lastQuery: String = "",
)
