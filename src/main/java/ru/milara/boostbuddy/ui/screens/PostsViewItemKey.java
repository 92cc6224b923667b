/*
 * Turns an item-to-key function into the index-to-key form a lazy list uses: the index selects an
 * element of items and key's result is returned; an out-of-range index throws from List.get.
 */
package ru.milara.boostbuddy.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostsViewItemKey extends Lambda implements Function1 {
    final Function1 key;
    final List items;

    public PostsViewItemKey(Function1 key, List items) {
        super(1);
        this.key = key;
        this.items = items;
    }

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }

    public final Object invoke(int index) {
        return this.key.invoke(this.items.get(index));
    }
}
