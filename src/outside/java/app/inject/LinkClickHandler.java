/*
 * Adapts a one-argument function to two callback shapes. As a result listener it passes the result
 * on. As a Markwon link resolver it passes the clicked link text and ignores the view.
 */
package app.inject;

import android.view.View;

import io.noties.markwon.LinkResolver;

import callbacks.ResultListener;
import functions.Function1;
import kotlinsupport.Intrinsics;

public final class LinkClickHandler implements ResultListener, LinkResolver {
    public final int kind;
    public final Function1 continuation;

    public LinkClickHandler(int kind, Function1 continuation) {
        this.kind = kind;
        this.continuation = continuation;
    }


    @Override
    public final void onResult(Object object) {
        // Kind 0 skips the check and falls through. Any other kind runs the check and then also
        // falls through, so both end in the same invoke.
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(this.continuation, "$tmp0");
            }
            case 0:
        }
        this.continuation.invoke(object);
        return;
    }

    @Override
    public final void resolve(View view, String link) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(link, "link");
        this.continuation.invoke(link);
    }
}
