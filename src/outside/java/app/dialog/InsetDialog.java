/*
 * Builds a dialog whose window background is a rounded, themed drawable inset within the window.
 * The constructor resolves a themed context, reads four inset sizes and the background colour from
 * theme attributes, and takes corner shapes from the platform dialog corner radius on API 28 and
 * above. create then wraps the drawable in an InsetDrawable with those insets and installs
 * OutsideTouchListener, so touches in the inset margin are handled as touches outside the dialog.
 */
package app.dialog;

import app.ui.ThemeWrapper;

import app.logging.event.ShapeBuilder;

import app.startup2.ThemedContext;

import app.util.CornerSize;

import app.util.RoundedDrawable;

import app.shared.Helpers;

import app.styleable.DialogAttrs;

import app.theme.ThemeUtils;

import app.themeoverlay.ThemeEnforcer;

import app.color.ColorCache;

import app.color.ColorResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.alert.AppDialog;
import app.alert.BaseDialog;
import app.alert.DialogDelegate;

import java.util.WeakHashMap;

import app.viewcompat.ViewCompatHelper;
import app.viewcompat.ViewCompatState;

public final class InsetDialog extends BaseDialog {

    public final Rect insets;
    public final RoundedDrawable background;

    public InsetDialog(ThemeWrapper wrapper) {
        // The context has to exist before super runs, so it comes from a static helper; every
        // later theme read uses the delegate's context.
        super(createThemedContext(wrapper), 2132018327);
        Context context = ((DialogDelegate)delegate).context;
        Resources.Theme theme = context.getTheme();
        int[] attrs = DialogAttrs.attributes;
        int[] styleable = new int[0];
        ThemeUtils.ensureStyle(context, null, 2130968622, 2132017477);
        ThemeUtils.applyAttributes(context, null, attrs, 2130968622, 2132017477, styleable);
        TypedArray themedAttributes = context.obtainStyledAttributes(null, attrs, 2130968622, 2132017477);

        // Each inset comes from an attribute index and falls back to a dimension resource when the
        // theme leaves it unset: index 2 is left, 3 top, 1 right and 0 bottom.
        int left = themedAttributes.getDimensionPixelSize(
                2,
                context.getResources().getDimensionPixelSize(2131165691));

        int top = themedAttributes.getDimensionPixelSize(
                3,
                context.getResources().getDimensionPixelSize(2131165692));

        int right = themedAttributes.getDimensionPixelSize(
                1,
                context.getResources().getDimensionPixelSize(2131165690));

        int bottom = themedAttributes.getDimensionPixelSize(
                0,
                context.getResources().getDimensionPixelSize(2131165689));

        // Recycled only after all four values are read; the TypedArray must not be used after
        // this.
        themedAttributes.recycle();

        boolean resourcesLayoutIsRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // For example, left 16 and right 24 become left 24 and right 16.
        if (resourcesLayoutIsRtl) {
            // Mirror the horizontal insets for right-to-left layouts.
            int swap = right;
            right = left;
            left = swap;
        }

        this.insets = new Rect(left, top, right, bottom);
        TypedValue attr = Helpers.requireThemeAttribute(
                2130968860,
                context,
                InsetDialog.class.getCanonicalName());
        int resId = attr.resourceId;
        int color;
        // A nonzero resourceId means the attribute refers to a colour resource, which is resolved;
        // otherwise the attribute's raw data is used directly as the colour.
        if (resId != 0) {
            Object lock = ColorCache.LOCK;
            color = ColorResolver.resolve(context, resId);
        } else {
            color = attr.data;
        }

        RoundedDrawable drawable = new RoundedDrawable(
                context,
                null,
                2130968622,
                2132017477);

        drawable.initializeElevationOverlay(context);

        drawable.setFillColor(ColorStateList.valueOf(color));
        // On API 28 and above the platform dialogCornerRadius, when usable, replaces all four
        // corners of the drawable's shape; older versions keep the styled shape.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue cornerRadiusValue = new TypedValue();
            theme.resolveAttribute(
                    android.R.attr.dialogCornerRadius,
                    cornerRadiusValue,
                    true);

            float cornerRadius = cornerRadiusValue.getDimension(((DialogDelegate)delegate).context.getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. An unresolved attribute, any other type or a
            // negative radius leaves the shape unchanged.
            if (cornerRadiusValue.type == 5 && cornerRadius >= 0) {
                ShapeBuilder shapeBuilder = drawable.shapeState.shapeAppearanceModel.toBuilder();
                CornerSize cornerSize0 = new CornerSize(cornerRadius);
                shapeBuilder.topLeftCorner = cornerSize0;
                CornerSize cornerSize1 = new CornerSize(cornerRadius);
                shapeBuilder.topRightCorner = cornerSize1;
                CornerSize cornerSize2 = new CornerSize(cornerRadius);
                shapeBuilder.bottomRightCorner = cornerSize2;
                CornerSize cornerSize3 = new CornerSize(cornerRadius);
                shapeBuilder.bottomLeftCorner = cornerSize3;
                drawable.setShapeAppearanceModel(shapeBuilder.build());}
            }

        this.background = drawable;
    }

    private static Context createThemedContext(ThemeWrapper wrapper) {
        TypedValue typedValue = Helpers.resolveThemeAttribute(
                wrapper,
                2130969331);
        // Nonzero data from the resolved attribute is wrapped around the enforced context as a
        // ThemedContext; 0 or an unresolved attribute returns the enforced context as it is.
        int resId = typedValue == null
                ? 0
                : typedValue.data;

        Context enforcedTheme = ThemeEnforcer.enforce(
                wrapper,
                null,
                2130968622,
                2132017477);

        return resId != 0
                ? new ThemedContext(enforcedTheme, resId)
                : enforcedTheme;
    }

    @Override
    public AppDialog create() {
        AppDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        RoundedDrawable background = this.background;
        // The drawable takes the decor view's layout direction, so it is drawn for the same
        // direction as the window content.
        if (background instanceof RoundedDrawable) {
            WeakHashMap weakHashMap = ViewCompatState.tags;
            background.updateLayoutDirection(ViewCompatHelper.getLayoutDirection(decorView));
        }

        Rect insets = this.insets;
        // The same insets go to the background and to the touch listener, which shifts the content
        // bounds by the left and top amounts.
        window.setBackgroundDrawable(new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom));
        decorView.setOnTouchListener(new OutsideTouchListener(dialog, insets));
        return dialog;
    }

    public final void setTitle(String str) {
        ((DialogDelegate)this.delegate).title = str;
    }

    public final void setContainerView(ViewGroup containerView) {
        ((DialogDelegate)this.delegate).containerView = containerView;
    }
}
