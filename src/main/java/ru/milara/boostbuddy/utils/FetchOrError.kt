/*
 * Turns a suspending request into a Result and logs the failures.
 */
package ru.milara.boostbuddy.utils

import kotlin.coroutines.cancellation.CancellationException
import ru.milara.boostbuddy.data.log.logger

/**
 * Runs block and wraps its outcome. A failure is logged and returned; cancellation is rethrown.
 */
suspend fun <T> fetchOrError(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logger.e(e, "Request failed")
        Result.failure(e)
    }
