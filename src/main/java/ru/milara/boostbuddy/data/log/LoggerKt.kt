@file:JvmName("LoggerKt")

package ru.milara.boostbuddy.data.log

import org.kodein.di.instance

import ru.milara.boostbuddy.data.Inject

/**
 * Looked up from the DI container on every read rather than cached.
 */
val logger: Logger
    get() = Inject.di.instance()
