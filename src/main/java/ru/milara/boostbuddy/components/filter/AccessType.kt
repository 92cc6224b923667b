/*
 * Enumerates the three access-type options a Filter can hold.
 */
package ru.milara.boostbuddy.components.filter

enum class AccessType {
    All,
    Allowed,
    Bought
}
