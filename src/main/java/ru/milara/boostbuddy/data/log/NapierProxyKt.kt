@file:JvmName("NapierProxyKt")

package ru.milara.boostbuddy.data.log

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

/**
 * Sends all Napier output, including NapierProxy calls, to DebugAntilog.
 */
fun debugLogBuild() {
    Napier.base(DebugAntilog())
}
