/*
 * Shows a bottom sheet where the user picks a video quality or switches the system video player on
 * or off, driven by a VideoTypeComponent. The composable reads the component's view state, lists
 * one clickable row per player URL whose url is non-empty, and passes taps, dismissal and checkbox
 * changes back to the component. It keeps no state of its own apart from the sheet and scroll
 * state.
 */
package ru.milara.boostbuddy.ui.screens.blog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import ru.milara.boostbuddy.components.blog.VideoTypeComponent
import ru.milara.boostbuddy.components.blog.getText

@OptIn(
    ExperimentalMaterial3Api::class
)
@Composable
fun VideoTypeDialogView(
    component: VideoTypeComponent,
    modifier: Modifier = Modifier
) {
    // subscribeAsState turns the component's state stream into Compose State, so each new view
    // state recomposes the sheet.
    val state by component.viewStates.subscribeAsState()

    // With skipPartiallyExpanded set to true, the sheet opens at full height instead of stopping
    // half-open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { component.onDismissClicked() },
        modifier = modifier.navigationBarsPadding(),
        sheetState = sheetState
    ) {

        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Entries with an empty url are dropped, so a quality with no link gets no row; if
            // every url is empty, the sheet shows only the checkbox row.
            state.postData.playerUrls
                .filter { it.url.isNotEmpty() }
                .forEach { url ->
                    Text(
                        text = url.quality.getText(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = {
                                    component.onItemClicked(url)

                                },
                            )
                            .padding(16.dp)
                    )
                }
            // The row sends the negation of the current flag, so tapping the label toggles the
            // setting just as the checkbox does.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = {
                            component.onUseSystemPlayerClicked(!state.useSystemPlayer)
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox is controlled: it shows state.useSystemPlayer and changes only
                // after the component emits a new state.
                Checkbox(
                    checked = state.useSystemPlayer,
                    onCheckedChange = {
                        component.onUseSystemPlayerClicked(it)
                    })
                Text(text = "Системный видео-плеер")
            }
        }

    }
}
