/*
 * Provides shared placeholders for a screen's states other than content: an error message with a
 * button, a centred progress spinner and a centred empty-list notice. None of them holds state.
 * The caller decides which one to show and what the button does.
 */
package ru.milara.boostbuddy.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ErrorView(errorMessage: String, onButtonClicked: () -> Unit) {
    // Unlike the other two views, this one is sized to its content rather than the whole space, so
    // the caller decides where it sits. The message is centred line by line within that width.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(errorMessage, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
        Button(onClick = onButtonClicked, content = retryLabel)
    }
}

@Composable
fun LoaderView() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun EmptyView() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Здесь пока пусто", style = MaterialTheme.typography.titleMedium)
    }
}
