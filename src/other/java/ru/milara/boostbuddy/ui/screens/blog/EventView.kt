/*
 * Shows a scheduled-stream notice for an Event. A padded column on the theme's onPrimary
 * background holds one centred title line built from the event's time text. That text sits inside
 * FocusableBox and also carries its own focusable modifier.
 */
package ru.milara.boostbuddy.ui.screens.blog

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.milara.boostbuddy.data.repositories.models.Event

@Composable
fun EventView(event: Event) {
    // The Column has no size modifier, so it wraps its single child and centres it horizontally.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.onPrimary)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        FocusableBox {
            // Reads "Stream scheduled: " followed by eventTimeText, inserted as is with no
            // formatting applied here.
            Text(
                text = "Запланирован стрим: ${event.eventTimeText}",
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusable(),
                style = MaterialTheme.typography.titleMedium
            )

        }
    }
}
