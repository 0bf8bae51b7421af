package flow

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import app.coroutines2.E_2

// Reports every pointer event seen in the initial pass to onEvent, for as long as the scope lives.
internal suspend fun PointerInputScope.observePointerEvents(onEvent: (Boolean) -> Unit) {
    awaitPointerEventScope {
        while (true) {
            // The Initial pass sees each event before descendants handle it in the Main pass.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            onEvent(!E_2.O(event))
        }
    }
}
