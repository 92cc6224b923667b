/*
 * Each function emits an empty Spacer sized along one axis, and its receiver scope decides where
 * it compiles: vertical gaps in columns, horizontal gaps in rows, and both kinds in lazy list and
 * grid items.
 */
package ru.milara.boostbuddy.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun ColumnScope.VerticalSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/**
 * LazyItemScope serves both LazyColumn and LazyRow items, so this overload also compiles inside
 * horizontal lists.
 */
@Composable
fun LazyItemScope.VerticalSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/**
 * Grid items receive LazyGridItemScope rather than LazyItemScope, so they need their own
 * overloads.
 */
@Composable
fun LazyGridItemScope.VerticalSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

@Composable
fun RowScope.HorizontalSpacer(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun LazyItemScope.HorizontalSpacer(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun LazyGridItemScope.HorizontalSpacer(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}
