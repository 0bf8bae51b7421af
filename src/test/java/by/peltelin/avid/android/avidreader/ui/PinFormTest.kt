package by.peltelin.avid.android.avidreader.ui

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PIN2Change
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.intf.PinChangeReceiver
import errors.ErrorCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import results.ResultCallback

/** The legacy PIN form that no route reaches, in a host that changes PINs as its receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinFormTest {
    class Host : AppCompatActivity(), PinChangeReceiver {
        val changes = mutableListOf<Pair<PIN, PIN2Change>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun changePin(auth: PIN, request: PIN2Change, errorCallback: ErrorCallback, resultCallback: ResultCallback) {
            changes += auth to request
        }
    }

    @Test
    fun pin2ChangeTakesPin1AsCredentialAndPin2AtItsOwnLength() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val form = Pin2ChangeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        with(form.binding) {
            assertEquals(View.GONE, textInputLayoutPuc.visibility)
            // The current PIN2 has PIN1's length: only that field is marked, and nothing goes to the card.
            currentPin1Edit.setText("123456")
            currentPin2Edit.setText("123456")
            newPin2Edit.setText("7654321")
            buttonOk.performClick()
            assertNotNull(textInputLayoutCurrentPin2.error)
            assertNull(textInputLayoutCurrentPin1.error)
            assertTrue(host.changes.isEmpty())
            currentPin2Edit.setText("1234567")
            buttonOk.performClick()
        }
        val (auth, request) = host.changes.single()
        assertEquals(listOf(PinType.PIN1, "123456"), listOf(auth.pinType, auth.pinValue))
        assertEquals(listOf(PinType.PIN2, "1234567", "7654321"), listOf(request.pinType, request.pinValue, request.newPinValue))
    }
}
