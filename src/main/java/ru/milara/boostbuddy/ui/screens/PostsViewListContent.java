/*
 * A one-argument function object that adds the feed's rows to a lazy list. It is built once with
 * the items, the showBlogInfo flag and eight click handlers, and keeps them in final fields. Each
 * call with a scope passes the same stored values through to PostsViewKt.postsViewItems, so two
 * calls with two scopes give both scopes identical arguments. It holds nothing else and changes
 * nothing after construction.
 */
package ru.milara.boostbuddy.ui.screens;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;

/**
 * Holds the feed items and every click callback so the list body can be built later. invoke hands
 * them, in this order, with the received scope to PostsViewKt.postsViewItems.
 */
public final class PostsViewListContent implements Function1 {
    public final ImmutableList items;
    public final Function0 onErrorItemClick;
    public final boolean showBlogInfo;
    public final Function1 onBlogClick;
    public final Function2 onVideoItemClick;
    public final Function1 onCommentsClick;
    public final Function3 onPollOptionClick;
    public final Function2 onVoteClick;
    public final Function2 onDeleteVoteClick;

    /**
     * Each value is stored as given, with no null check. invoke passes the values on in the
     * constructor's order and appends the scope as the final argument.
     */
    public PostsViewListContent(ImmutableList items, Function0 onErrorItemClick, boolean showBlogInfo, Function1 onBlogClick, Function2 onVideoItemClick, Function1 onCommentsClick, Function3 onPollOptionClick, Function2 onVoteClick, Function2 onDeleteVoteClick) {
        this.items = items;
        this.onErrorItemClick = onErrorItemClick;
        this.showBlogInfo = showBlogInfo;
        this.onBlogClick = onBlogClick;
        this.onVideoItemClick = onVideoItemClick;
        this.onCommentsClick = onCommentsClick;
        this.onPollOptionClick = onPollOptionClick;
        this.onVoteClick = onVoteClick;
        this.onDeleteVoteClick = onDeleteVoteClick;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope. Any other type fails the cast with
        // ClassCastException.
        return PostsViewKt.postsViewItems(this.items, this.onErrorItemClick, this.showBlogInfo, this.onBlogClick, this.onVideoItemClick, this.onCommentsClick, this.onPollOptionClick, this.onVoteClick, this.onDeleteVoteClick, (LazyListScope) obj);
    }
}
