/*
 * Adapts Logger to Napier's static API, so output goes to whatever antilogs Napier has installed.
 * The tag is always left null, and Napier picks its own.
 */
package ru.milara.boostbuddy.data.log

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

class NapierProxy : Logger {
    override fun d(message: String) {
        Napier.d(message)
    }

    override fun d(message: () -> String) {
        // Napier's lambda overloads take the throwable and the tag first, both null here, then the
        // message lambda.
        Napier.d(null, null, message)
    }

    override fun i(message: String) {
        Napier.i(message)
    }

    override fun i(message: () -> String) {
        Napier.i(null, null, message)
    }

    override fun w(message: String) {
        Napier.w(message)
    }

    override fun w(message: () -> String) {
        Napier.w(null, null, message)
    }

    override fun w(throwable: Throwable, message: String) {
        // Napier's string overloads take the message first and the throwable second, the reverse
        // of this interface.
        Napier.w(message, throwable)
    }

    override fun w(throwable: Throwable, message: () -> String) {
        Napier.w(throwable, null, message)
    }

    override fun e(message: String) {
        Napier.e(message)
    }

    override fun e(message: () -> String) {
        Napier.e(null, null, message)
    }

    override fun e(throwable: Throwable, message: String) {
        Napier.e(message, throwable)
    }

    override fun e(throwable: Throwable, message: () -> String) {
        Napier.e(throwable, null, message)
    }

}

/**
 * Installs Napier's DebugAntilog as a base antilog for the output this proxy sends.
 */
fun debugLogBuild() {
    Napier.base(DebugAntilog())
}
