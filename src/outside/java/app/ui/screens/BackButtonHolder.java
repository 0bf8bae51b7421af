/*
 * Holds one static ComposableLambda, built in the static initializer from
 * BackButtonContent.INSTANCE with a fixed key and false as its third argument.
 */
package app.ui.screens;

import app.composable.ComposableLambda;
import app.composable.ComposableLambdaKt;

public abstract class BackButtonHolder {

    public static final ComposableLambda BackButtonComposable;

    static {
        BackButtonContent content = BackButtonContent.INSTANCE;
        // Touches ComposableLambdaKt so its static state is initialised first.
        Object initMarker = ComposableLambdaKt.a;
        BackButtonComposable = new ComposableLambda(1972734048, content, false);
    }
}
