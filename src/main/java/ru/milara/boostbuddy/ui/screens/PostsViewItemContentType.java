/*
 * Adapts a per-item content-type function to the index form a lazy list asks for: the boxed index
 * is unboxed, looked up in items, and contentType's result for that element is returned as is.
 */
package ru.milara.boostbuddy.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostsViewItemContentType extends Lambda implements Function1 {
    final Function1 contentType;
    final List items;

    public PostsViewItemContentType(Function1 contentType, List items) {
        super(1);
        this.contentType = contentType;
        this.items = items;
    }

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }

    public final Object invoke(int index) {
        return this.contentType.invoke(this.items.get(index));
    }
}
