/*
 * Shows a preference-based settings screen with a background colour taken from the app's
 * resources, and sets listener objects on the reader, algorithm and PKI preferences once the view
 * exists. d0 attaches a preference screen to the manager in t0 and creates the AppDialogManager
 * that onCreateView reads through getAppDialogManager, so d0 must run first. Once the listeners
 * are set, onViewCreated starts a LoadSettingsCoroutine with the view. N() and Q() pass this
 * fragment and then null to MainActivity.setActiveFragment.
 */
package by.peltelin.avid.android.avidreader.ui;

import A5.S_2;
import A5.T_2;

import J1.A_2;
import J1.s_2;

import V0.b_2;
import V0.g_2;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

import callbacks.LoadSettingsCoroutine;
import callbacks.PreferenceListener;
import callbacks.PreferenceViewListener;

import dialogs.AppDialogManager;
import dialogs.DialogBase;

import navigation.MainActivityCallback;

import u7.L_2;

public final class SettingsFragment extends s_2 {
    
    public AppDialogManager appDialogManager;
    public View rootView;
    public static final int NO_FLAGS = 0;

	public SettingsFragment() {
		super();
	}
    /**
     * If d0 has not yet set the field, this never returns normally: T_2.d0 is called and then
     * throw null follows.
     */
    public final AppDialogManager getAppDialogManager() {
        AppDialogManager manager = this.appDialogManager;
        if (manager != null) {
            return manager;
        }
        T_2.d0("appDialogManager");
        throw null;
    }

    public int selectedIndex = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        T_2.p(inflater, "inflater");
        Log.i("SettingsFragment", "onCreateView");
        // The superclass builds the view, and only its background colour is changed, using the
        // dialog manager's context.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        DialogBase appDialogManager = getAppDialogManager();
        Object obj = g_2.a;
        inflate.setBackgroundColor(b_2.a(appDialogManager.context, R.color.background_color));
        return inflate;
    }
	@Override
	public final void N() {
        Z = true;
        Log.i("SettingsFragment", "onResume...");
		if (y()) {
			MainActivityCallback main = (MainActivityCallback)V();
			((MainActivity) main).setActiveFragment(this);
		}
    }
    @Override
    public final void Q() {
        // Unlike N(), this calls super.Q() instead of setting Z itself.
        super.Q();
        Log.i("SettingsFragment", "onStop...");
        
        if (y()) {
            MainActivityCallback main = (MainActivityCallback)V();
            ((MainActivity) main).setActiveFragment(null);
        }
    }
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        T_2.p(view, "view");
        super.onViewCreated(view, bundle);
        this.rootView = view;
        Preference readerPref = c0(q(R.string.reader_key));
        if (readerPref != null) {
            // The reader and algorithm preferences get their listener in field A and the PKI ones
            // in field B; the CAS and OCSP listeners also capture view, and any preference missing
            // from the screen is skipped.
            readerPref.A = new PreferenceListener(this, 0);
        }
        Preference algPref = c0(q(R.string.alg_key));
        if (algPref != null) {
            algPref.A = new PreferenceListener(this, 1);
        }
        Preference pkiPref = c0(q(R.string.pki_key));
        if (pkiPref != null) {
            pkiPref.B = new PreferenceListener(this, 2);
        }
        Preference pkiCasPref = c0(q(R.string.pki_cas_key));
        if (pkiCasPref != null) {
            pkiCasPref.B = new PreferenceViewListener(this, view, 0);
        }
        Preference pkiLdapPref = c0(q(R.string.pki_ldap_key));
        if (pkiLdapPref != null) {
            pkiLdapPref.B = new PreferenceListener(this, 3);
        }
        Preference pkiTsPref = c0(q(R.string.pki_ts_key));
        if (pkiTsPref != null) {
            pkiTsPref.B = new PreferenceListener(this, 4);
        }
        Preference pkiOcspPref = c0(q(R.string.pki_ocsp_key));
        if (pkiOcspPref != null) {
            pkiOcspPref.B = new PreferenceViewListener(this, view, 1);
        }
        // Started only after every listener is set, and given this fragment and the view.
        T_2.P(T_2.b(L_2.b), null, 0, new LoadSettingsCoroutine(this, view, null), 3);
    }
    @Override
    public final void d0(String str) {
        Log.i("SettingsFragment", "onCreatePreferences");
        A_2 manager = this.t0;
        // t0 has to be set before this method runs, so a null manager throws here.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreen preferenceScreen = manager.e(X());
        Preference preference = preferenceScreen;
        // A non-null str picks a nested screen by key, and a missing key also throws, since null
        // is not an instance of PreferenceScreen.
        if (str != null) {
            Preference found = preferenceScreen.findPreference(str);
            boolean z = found instanceof PreferenceScreen;
            preference = found;
            if (!z) {
                throw new IllegalArgumentException(S_2.D("Preference object with key ", str, " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen preferenceScreen2 = (PreferenceScreen)preference;
        A_2 currentManager = this.t0;
        PreferenceGroup preferenceGroup = currentManager.h;
        // When the screen changes, the old group gets n() and h is replaced; message 1 is sent
        // only if w0 holds and no such message is pending, so repeated calls queue at most one.
        if (preferenceScreen2 != preferenceGroup) {
            if (preferenceGroup != null) {
                preferenceGroup.n();
            }
            currentManager.h = preferenceScreen2;
            if (preferenceScreen2 != null) {
                v0 = true;
                if (w0) {
                    Handler handler = this.y0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
        // V() must be an r2.b_2, or the cast throws ClassCastException.
        this.appDialogManager = new AppDialogManager((r2.b_2) V());
        A_2 preferenceManager = this.t0;
        T_2.o(preferenceManager, "getPreferenceManager(...)");
        String key = q(R.string.reader_key);
        PreferenceGroup group = preferenceManager.h;
        // Looks in the group just stored in h; if h is null or the key is absent, no C.b_2 is
        // installed, and a preference of another type throws ClassCastException.
        EditTextPreference editText = (EditTextPreference)(group == null ? null : group.findPreference(key));
        if (editText != null) {
            editText.q0 = new C.b_2(11);
        }
    }
}
