package by.peltelin.avid.android.avidreader.composable.widgets

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTitleTest {

    @Test
    fun titleShowsTheStringResourceAndTheBackButtonCallsBack() {
        var backPressed = 0
        val nodes = show { ScreenTitle(stringResource(R.string.app_name), onBackPressed = { backPressed++ }) }

        val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertEquals(listOf(activity.getString(R.string.app_name)), texts)
        val back = nodes.single { SemanticsActions.OnClick in it.config }
        assertEquals(listOf("Back"), back.children.single().config.getOrNull(SemanticsProperties.ContentDescription))
        assertTrue(back.config[SemanticsActions.OnClick].action!!.invoke())
        assertEquals(1, backPressed)
    }

    @Test
    fun titleWithoutCallbackHasNoBackButton() {
        val nodes = show { ScreenTitle("Title") }

        assertTrue(nodes.none { SemanticsActions.OnClick in it.config })
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
        activity.setContent { AvIDReaderTheme(dynamicColor = false, content = content) }
        ShadowLooper.idleMainLooper()
        return semanticsNodes(activity.window.decorView)
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            val all = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                all += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return all
        }
        return if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) } else emptyList()
    }
}
