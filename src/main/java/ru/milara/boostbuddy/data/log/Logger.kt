/*
 * Defines the logging contract with debug, info, warning and error levels, each taking either a
 * ready string or a lambda that builds the message on demand, and exposes a shared logger taken
 * from the Kodein container.
 */
package ru.milara.boostbuddy.data.log

import org.kodein.di.instance
import ru.milara.boostbuddy.data.Inject

interface Logger {
    fun d(message: String)
    fun d(message: () -> String)
    fun i(message: String)
    fun i(message: () -> String)
    fun w(message: String)
    fun w(message: () -> String)
    fun w(throwable: Throwable, message: String)
    fun w(throwable: Throwable, message: () -> String)
    fun e(message: String)
    fun e(message: () -> String)
    /**
     * This overload puts the throwable second and forwards to the throwable-first version, so
     * implementers need not override it.
     */
    fun e(message: String, throwable: Throwable) = e(throwable, message)
    fun e(throwable: Throwable, message: String)
    fun e(throwable: Throwable, message: () -> String)
}

/**
 * The getter asks the container again on every read instead of storing an instance.
 */
val logger: Logger
    get() = Inject.di.instance()
