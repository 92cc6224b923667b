/*
 * Shows a modal card with a title, a tappable link and a QR code image, all built from the same
 * URL. The dialog's visibility is local state that starts false and is switched on by a launched
 * effect after the first composition, so the first frame draws no dialog. Dismissing the dialog
 * clears that state and then calls onDismiss.
 */
package ru.milara.boostbuddy.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import ru.milara.boostbuddy.ui.theme.LightTheme

@Composable
fun QrDialog(
    title: String,
    url: String,
    onDismiss: () -> Unit
) {
    // Kept across recompositions by remember; it resets to false only if QrDialog leaves the
    // composition and enters it again.
    var isDialogOpen by remember { mutableStateOf(false) }
    // Read here in the composable body so that the click handler below can use it, since
    // composition locals can't be read inside a click lambda.
    val configuration = LocalPlatformConfiguration.current
    if (isDialogOpen) {
        // The local flag is cleared before onDismiss runs. If the caller keeps QrDialog in the
        // composition, the dialog still stays hidden, because the Unit-keyed effect below does not
        // run a second time.
        BasicAlertDialog(
            onDismissRequest = {
                isDialogOpen = false
                onDismiss()
            },
        ) {
            // The card is capped at 200dp wide, and this width also bounds the QR image below.
            Box(
                modifier = Modifier
                    .widthIn(max = 200.dp)
                    .wrapContentHeight()
                    .padding(16.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // The MaterialTheme typography used below is read inside this LightTheme wrapper.
                LightTheme {
                    Column(
                        Modifier.clip(RoundedCornerShape(8.dp)).padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(title, modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.bodyLarge)
                        VerticalSpacer(16.dp)
                        Text(
                            url,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Clicking the link text passes the same url that the QR code
                                    // encodes to openBrowser.
                                    configuration.openBrowser(url)
                                },
                            textDecoration = TextDecoration.Underline,
                            style = MaterialTheme.typography.bodySmall
                        )
                        VerticalSpacer(16.dp)
                        // The QR code encodes the same url string that is shown as text above.
                        val painter = rememberQrCodePainter(url)
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(4.dp))
                        ){
                            // With a null contentDescription, accessibility services skip the
                            // image. FillWidth scales the image to the width of its clipped box.
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.FillWidth,
                            )
                        }

                    }
                }
            }
        }
    }

    // Open the dialog once on first composition
    LaunchedEffect(Unit) {
        isDialogOpen = true
    }
}
