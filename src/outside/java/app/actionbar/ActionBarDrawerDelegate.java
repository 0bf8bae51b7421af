/*
 * Links navigation destination changes to a CompatActivity's support app bar. The constructor
 * takes the themed context from the activity's delegate and passes it to the
 * AppBarDestinationListener base together with the configuration. updateUpIndicator later shows or
 * hides the up control and sets its icon and content description.
 */
package app.actionbar;

import android.content.Context;

import bar.AppBar;

import checks.Checks;

import compat.CompatActivity;
import compat.CompatDelegate;

import graphics.ArrowDrawable;

public final class ActionBarDrawerDelegate extends AppBarDestinationListener {
    public final CompatActivity activity;

    public ActionBarDrawerDelegate(CompatActivity activity, AppBarConfiguration configuration) {
        Checks.checkParameter(activity, "activity");
        CompatDelegate delegate = (CompatDelegate) activity.getDelegate();
        // Acts as a null check: a null delegate throws NullPointerException here.
        delegate.getClass();
        Context themedContext = delegate.getThemedContext();
        Checks.checkExpression(themedContext, "checkNotNull(activity.dr… }.actionBarThemedContext");
        // super runs only after the context has been resolved and checked, because the base class
        // needs it.
        super(themedContext, configuration);
        this.activity = activity;
    }

    @Override
    public final void updateUpIndicator(ArrowDrawable icon, int contentDescRes) {
        CompatActivity activity = this.activity;
        AppBar actionBar = activity.getSupportAppBar();
        if (actionBar == null) {
            // Fails fast if the activity never installed an app bar.
            throw new IllegalStateException(("Activity " + activity + " does not have an ActionBar set via setSupportActionBar()").toString());
        } else {
            // The up control is enabled exactly when an icon is given. A null icon hides it.
            actionBar.setHomeAsUpEnabled(icon != null);
            CompatDelegate delegate = (CompatDelegate) activity.getDelegate();
            delegate.getClass();
            // initActionBar runs before the field is read so that delegate.actionBar is populated.
            // If it is still null, the icon and description are skipped without error.
            delegate.initActionBar();
            AppBar delegateBar = delegate.actionBar;
            if (delegateBar != null) {
                delegateBar.setUpIndicator(icon);
                delegateBar.setUpDescription(contentDescRes);
            }
        }
    }
}
