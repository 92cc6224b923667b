/*
 * Wraps PostDataUnknownView in one shared, reusable composable lambda.
 */
package ru.milara.boostbuddy.ui.screens.blog

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPostDataView {
    val unknownPostData: @Composable () -> Unit = {
        PostDataUnknownView()
    }
}
