/*
 * Handles the platform's view translation callbacks for a ComposeHostView by toggling text
 * substitution on its semantics nodes. Each callback first records a translate status on the
 * accessibility delegate. It then walks the current semantics nodes and acts only on those that
 * expose the isShowingTextSubstitution property. All three callbacks return true, telling the
 * platform that the view handled the request.
 */
package app.proxy.bridge

import android.view.View
import android.view.translation.ViewTranslationCallback
import semantics.SemanticsActionKeys
import semantics.SemanticsPropertyKeys
import semantics.getOrNull

class ViewTranslationHandler : ViewTranslationCallback {
    override fun onShowTranslation(view: View): Boolean {
        (view as ComposeHostView).accessibilityDelegate.translateStatus = 2
        for (value in view.accessibilityDelegate.currentSemanticsNodes().values) {
            val config = value.node.config
            // Nodes that already show the substitution, or that lack the property, are skipped.
            if (config.getOrNull(SemanticsPropertyKeys.isShowingTextSubstitution) == false) {
                config.getOrNull(SemanticsActionKeys.showTextSubstitution)?.action?.invoke(true)
            }
        }
        return true
    }

    override fun onHideTranslation(view: View): Boolean {
        (view as ComposeHostView).accessibilityDelegate.translateStatus = 1
        for (value in view.accessibilityDelegate.currentSemanticsNodes().values) {
            val config = value.node.config
            // Only nodes currently showing the substitution are switched back; the rest are left
            // as they are.
            if (config.getOrNull(SemanticsPropertyKeys.isShowingTextSubstitution) == true) {
                config.getOrNull(SemanticsActionKeys.showTextSubstitution)?.action?.invoke(false)
            }
        }
        return true
    }

    override fun onClearTranslation(view: View): Boolean {
        (view as ComposeHostView).accessibilityDelegate.translateStatus = 1
        for (viewState in view.accessibilityDelegate.currentSemanticsNodes().values) {
            val config = viewState.node.config
            // Clearing applies whether the substitution is shown or hidden; only nodes without the
            // property are skipped.
            if (config.getOrNull(SemanticsPropertyKeys.isShowingTextSubstitution) != null) {
                config.getOrNull(SemanticsActionKeys.clearTextSubstitution)?.action?.invoke()
            }
        }
        return true
    }
}
