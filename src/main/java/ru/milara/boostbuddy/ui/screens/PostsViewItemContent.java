/*
 * Renders one row of a lazy feed list. Compose calls it with the item scope, a row index and
 * change flags; it looks the row up in items and picks a view by the row's type. Error rows get
 * ErrorView with a click callback, loading rows get LoadingView, and post rows get PostView with
 * per-row click lambdas remembered in composition slots. Each callback passed at construction is
 * either wrapped to bind the row or forwarded as is.
 */
package ru.milara.boostbuddy.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.milara.boostbuddy.components.feed.FeedPostItem;
import ru.milara.boostbuddy.data.repositories.models.Content;
import ru.milara.boostbuddy.data.repositories.models.Post;

public final class PostsViewItemContent extends Lambda implements Function4 {
    /**
     * Rows are addressed by index. An index outside the list makes List.get throw before the outer
     * replace group opens.
     */
    final List items;
    final Function0 onErrorItemClick;
    final boolean showBlogInfo;
    final Function1 onBlogClick;
    final Function2 onVideoItemClick;
    final Function1 onCommentsClick;
    final Function3 onPollOptionClick;
    final Function2 onVoteClick;
    final Function2 onDeleteVoteClick;

    public PostsViewItemContent(List items, Function0 onErrorItemClick, boolean showBlogInfo, Function1 onBlogClick, Function2 onVideoItemClick, Function1 onCommentsClick, Function3 onPollOptionClick, Function2 onVoteClick, Function2 onDeleteVoteClick) {
        super(4);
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
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Kotlin's generic entry point: it unboxes the index and flags from their Number boxes and
        // always returns Unit.
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope lazyItemScope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma");
        // Compose change flags: bits for the scope and the index argument
        int dirty;
        // Bits 6 hold the scope's state in changed. When the caller left them zero, the composer
        // is asked and sets 4 (changed) or 2 (same).
        if ((changed & 6) == 0) {
            dirty = (composer.changed(lazyItemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 0x30 work the same way for the index: 32 if it differs from the last composition,
        // 16 if not.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Masking with 0x93 keeps the scope's same-bit 2, the index's same-bit 16, and bits 1 and
        // 128. Only 146 (128+16+2, bit 1 clear) allows skipping, so a new index or scope always
        // recomposes the row.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // The cast assumes every element is a FeedPostItem; any other element type throws
            // ClassCastException here.
            final FeedPostItem feedPostItem = (FeedPostItem) this.items.get(index);
            // Each branch opens its own keyed group inside this one, so a row that switches from
            // loading to post does not reuse the other branch's slots.
            composer.startReplaceGroup(-81409053);
            if (feedPostItem instanceof FeedPostItem.ErrorItem) {
                composer.startReplaceGroup(-1526645366);
                String description = ((FeedPostItem.ErrorItem) feedPostItem).getDescription();
                boolean errorClickChanged = composer.changed(this.onErrorItemClick);
                Object errorClick = composer.rememberedValue();
                // A new lambda is built only on first composition (empty slot) or when the error
                // callback changed. Otherwise the stored instance is passed, so ErrorView sees the
                // same object.
                if (errorClickChanged || errorClick == Composer.Companion.getEmpty()) {
                    errorClick = (Function0) () -> {
                        this.onErrorItemClick.invoke();
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(errorClick);
                }
                PostsViewKt.ErrorView(description, (Function0) errorClick, composer, 0);
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(feedPostItem, FeedPostItem.LoadingItem.INSTANCE)) {
                composer.startReplaceGroup(-1526639967);
                PostsViewKt.LoadingView(composer, 0);
                composer.endReplaceGroup();
            } else {
                // Any other subtype closes an empty group and throws, matching an exhaustive when
                // with no branch.
                if (!(feedPostItem instanceof FeedPostItem.PostItem)) {
                    composer.startReplaceGroup(-1526646752);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
                }
                composer.startReplaceGroup(-81116631);
                Post post = ((FeedPostItem.PostItem) feedPostItem).getPost();
                boolean showBlogInfo = this.showBlogInfo;

                // Both the callback and the row item are change keys, because the lambda captures
                // the item. If this index now holds a different post, a fresh lambda binds it.
                boolean blogClickChanged = composer.changed(this.onBlogClick) | composer.changed(feedPostItem);
                Object blogClick = composer.rememberedValue();
                if (blogClickChanged || blogClick == Composer.Companion.getEmpty()) {
                    blogClick = (Function0) () -> {
                        this.onBlogClick.invoke(((FeedPostItem.PostItem) feedPostItem).getPost());
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(blogClick);
                }

                boolean videoClickChanged = composer.changed(this.onVideoItemClick) | composer.changed(feedPostItem);
                Object videoClick = composer.rememberedValue();
                if (videoClickChanged || videoClick == Composer.Companion.getEmpty()) {
                    // Pairs the row item with the video clicked inside PostView, so the handler
                    // receives both.
                    videoClick = (Function1) video -> {
                        this.onVideoItemClick.invoke(feedPostItem, (Content.OkVideo) video);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(videoClick);
                }

                boolean commentsClickChanged = composer.changed(this.onCommentsClick) | composer.changed(feedPostItem);
                Object commentsClick = composer.rememberedValue();
                if (commentsClickChanged || commentsClick == Composer.Companion.getEmpty()) {
                    commentsClick = (Function0) () -> {
                        this.onCommentsClick.invoke(((FeedPostItem.PostItem) feedPostItem).getPost());
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(commentsClick);
                }

                // The poll and vote callbacks are forwarded unwrapped, with no remembered slot of
                // their own.
                PostsViewKt.PostView(post, showBlogInfo, (Function0) blogClick, (Function1) videoClick, (Function0) commentsClick, this.onPollOptionClick, this.onVoteClick, this.onDeleteVoteClick, composer, 0);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped row keeps its previous output; the composer jumps past this group's slots.
            composer.skipToGroupEnd();
        }
    }
}
