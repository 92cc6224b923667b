/*
 * Forwards every logging call to each logger in the list, in list order, so one Logger can feed
 * several sinks at once. Message lambdas are handed on without being evaluated, so each target
 * decides whether to build the text, and the lambda can run once for every target that does.
 */
package ru.milara.boostbuddy.data.log

/**
 * With an empty list, every call does nothing. If one logger throws, forEach stops, so the loggers
 * after it never receive that message.
 */
class CompositeLogger(private val loggers: List<Logger>) : Logger {
    override fun d(message: String) {
        loggers.forEach { it.d(message) }
    }

    override fun d(message: () -> String) {
        loggers.forEach { it.d(message) }
    }

    override fun i(message: String) {
        loggers.forEach { it.i(message) }
    }

    override fun i(message: () -> String) {
        loggers.forEach { it.i(message) }
    }

    override fun w(message: String) {
        loggers.forEach { it.w(message) }
    }

    override fun w(message: () -> String) {
        loggers.forEach { it.w(message) }
    }

    override fun w(throwable: Throwable, message: String) {
        loggers.forEach { it.w(throwable, message) }
    }

    override fun w(throwable: Throwable, message: () -> String) {
        loggers.forEach { it.w(throwable, message) }
    }

    override fun e(message: String) {
        loggers.forEach { it.e(message) }
    }

    override fun e(message: () -> String) {
        loggers.forEach { it.e(message) }
    }

    override fun e(throwable: Throwable, message: String) {
        loggers.forEach { it.e(throwable, message) }
    }

    override fun e(throwable: Throwable, message: () -> String) {
        loggers.forEach { it.e(throwable, message) }
    }

}
