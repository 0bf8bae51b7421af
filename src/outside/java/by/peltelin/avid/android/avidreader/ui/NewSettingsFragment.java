/*
 * Builds a settings screen from an inflated layout, collects ten views into a NewSettingsBinding
 * and attaches listeners to the menu items, the save-PIN checkbox and the delete-card entry. The
 * checkbox starts from the stored "idc_save_pin1" flag, and the delete-card entry is shown only
 * when the current card state holds an active card. onCreateView also creates the AppDialogManager
 * and executor that other methods read, so isBiometricAvailable depends on it having run first.
 * N() and Q() pass this fragment and then null to MainActivity.setActiveFragment, and postUiUpdate
 * hands a k_2 task to the activity's UI thread.
 */
package by.peltelin.avid.android.avidreader.ui;

import A5.T_2;

import V0.g_2;

import X6.j_2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.k_2;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.o0_2;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.app.AvApp;

import callbacks.FragmentClickListener;
import callbacks.ResultCallback;
import callbacks.SavePinCheckListener;

import cards.CardItem;

import databinding.NewSettingsBinding;

import dialogs.AppDialogManager;
import dialogs.DialogHost;
import dialogs.PinStorage;

import java.util.concurrent.Executor;

import navigation.MainActivityCallback;

import r2.b_2;

/**
 * Holds no view state until onCreateView has run, since the binding and dialog manager are both
 * assigned there.
 */
public final class NewSettingsFragment extends Fragment {
    
    public PinStorage settingsHelper;
    /**
     * Assigned only in onCreateView; isBiometricAvailable ends in a throw if it reads this while
     * it is still null.
     */
    public AppDialogManager appDialogManager;
    public Executor mainExecutor;
    public final j_2 biometricLauncher;
    public final j_2 pinLauncher;


    /**
     * Both j_2 objects are created once per instance here and are final, each wrapping a
     * ResultCallback on this fragment that is told apart only by its int tag, 1 for the biometric
     * one and 0 for the PIN one.
     */
    public NewSettingsFragment() {
        ResultCallback biometricCallback = new ResultCallback(this, 1);
        j_2 biometric = new j_2(biometricCallback);
        this.biometricLauncher = biometric;
        ResultCallback pinCallback = new ResultCallback(this, 0);
        j_2 pin = new j_2(pinCallback);
        this.pinLauncher = pin;
    }

    /**
     * Every listener-attaching step in onCreateView rereads this field, so it has to be assigned
     * before any of them runs.
     */
    public NewSettingsBinding binding;
    public static final int NO_FLAGS = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        T_2.p(inflater, "inflater");
        Log.i("NewSettingsFragment", "onCreateView...");
        // The host is cast to r2.b_2 for AppDialogManager's constructor, so a host of any other
        // type fails here with ClassCastException.
        b_2 activity = (b_2)V();
        appDialogManager = new AppDialogManager(activity);
        Executor executor = g_2.c(X());
        T_2.o(executor, "getMainExecutor(...)");
        this.mainExecutor = executor;
        // With attachToRoot set to false, the inflated tree is returned rather than added to
        // container.
        View inflate = inflater.inflate(2131492940, container, false);
        // i always holds the ID being looked up, so a failed lookup drops to the end and reports
        // that ID; e.g. if the CheckBox lookup returns null, i still holds 2131296452 and the
        // message names that resource.
        int i = 2131296264;
        LinearLayout linearLayout = (LinearLayout)h5.b_2.y(inflate, 2131296264);
        if (linearLayout != null) {
            i = 2131296280;
            TextView textView = (TextView)h5.b_2.y(inflate, 2131296280);
            if (textView != null) {
                i = 2131296402;
                View divider = h5.b_2.y(inflate, 2131296402);
                if (divider != null) {
                    i = 2131296452;
                    CheckBox checkBox = (CheckBox)h5.b_2.y(inflate, 2131296452);
                    if (checkBox != null) {
                        i = 2131296495;
                        TextView textView2 = (TextView)h5.b_2.y(inflate, 2131296495);
                        if (textView2 != null) {
                            i = 2131296800;
                            TextView textView3 = (TextView)h5.b_2.y(inflate, 2131296800);
                            if (textView3 != null) {
                                i = 2131296801;
                                TextView textView4 = (TextView)h5.b_2.y(inflate, 2131296801);
                                if (textView4 != null) {
                                    i = 2131296802;
                                    TextView textView5 = (TextView)h5.b_2.y(inflate, 2131296802);
                                    if (textView5 != null) {
                                        i = 2131296803;
                                        TextView textView6 = (TextView)h5.b_2.y(inflate, 2131296803);
                                        if (textView6 != null) {
                                            // The cast works only if the layout's top element is a
                                            // ScrollView; otherwise it throws ClassCastException.
                                            ScrollView scrollView = (ScrollView)inflate;
                                            NewSettingsBinding binding = new NewSettingsBinding();
                                            binding.root = scrollView;
                                            binding.menuLayout = linearLayout;
                                            binding.topMenuItem = textView;
                                            binding.divider = divider;
                                            binding.savePinCheckBox = checkBox;
                                            binding.deleteCard = textView2;
                                            binding.firstMenuItem = textView3;
                                            binding.secondMenuItem = textView4;
                                            binding.thirdMenuItem = textView5;
                                            binding.fourthMenuItem = textView6;
                                            this.binding = binding;
                                            AvApp app = AvApp.INSTANCE;
                                            // Reads the private (mode 0) "AvApp" preferences and
                                            // defaults to false when the key is unset; because the
                                            // listener is attached only afterwards, this initial
                                            // setChecked does not reach SavePinCheckListener.
                                            checkBox.setChecked(o0_2.i().getSharedPreferences("AvApp", 0).getBoolean("idc_save_pin1", false));
                                            NewSettingsBinding savePinBinding = this.binding;
                                            if (savePinBinding != null) {
                                                ((CheckBox)savePinBinding.savePinCheckBox).setOnCheckedChangeListener(new SavePinCheckListener());
                                                NewSettingsBinding firstItemBinding = this.binding;
                                                if (firstItemBinding != null) {
                                                    ((TextView)firstItemBinding.firstMenuItem).setOnClickListener(new FragmentClickListener(this, 0));
                                                    NewSettingsBinding thirdItemBinding = this.binding;
                                                    if (thirdItemBinding != null) {
                                                        ((TextView)thirdItemBinding.thirdMenuItem).setOnClickListener(new FragmentClickListener(this, 1));
                                                        NewSettingsBinding secondItemBinding = this.binding;
                                                        if (secondItemBinding != null) {
                                                            ((TextView)secondItemBinding.secondMenuItem).setOnClickListener(new FragmentClickListener(this, 2));
                                                            NewSettingsBinding fourthItemBinding = this.binding;
                                                            if (fourthItemBinding != null) {
                                                                ((TextView)fourthItemBinding.fourthMenuItem).setOnClickListener(new FragmentClickListener(this, 3));
                                                                NewSettingsBinding deleteBinding = this.binding;
                                                                if (deleteBinding != null) {
                                                                    TextView deleteCard = (TextView)deleteBinding.deleteCard;
                                                                    T_2.o(deleteCard, "deleteCard");
                                                                    CardItem card = o0_2.i().getCardState().card;
                                                                    // Visibility 8 is View.GONE and 0 is View.VISIBLE,
                                                                    // so a null or inactive card removes the entry from
                                                                    // the layout and an active card shows it.
                                                                    deleteCard.setVisibility(card == null || !card.isActive() ? 8 : 0);
                                                                    NewSettingsBinding deleteClickBinding = this.binding;
                                                                    if (deleteClickBinding != null) {
                                                                        ((TextView)deleteClickBinding.deleteCard).setOnClickListener(new FragmentClickListener(this, 4));
                                                                        NewSettingsBinding topItemBinding = this.binding;
                                                                        if (topItemBinding != null) {
                                                                            ((TextView)topItemBinding.topMenuItem).setOnClickListener(new FragmentClickListener(this, 5));
                                                                            // Runs after every listener is in place; with no
                                                                            // activity attached it queues nothing.
                                                                            postUiUpdate();
                                                                            Log.i("NewSettingsFragment", "onCreateView done");
                                                                            NewSettingsBinding rootBinding = this.binding;
                                                                            if (rootBinding != null) {
                                                                                ScrollView root = (ScrollView)rootBinding.root;
                                                                                T_2.o(root, "getRoot(...)");
                                                                                return (View)root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached only if one of the binding checks above
                                            // fails; the field name is passed to T_2.d0 and throw
                                            // null ends the path.
                                            T_2.d0("binding");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID in i into its resource name for the exception text.
        String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }//onCreateView

	@Override
	public final void N() {
        Z = true;
        Log.i("NewSettingsFragment", "onResume...");
		// When y() is true, the host from V() is cast to MainActivityCallback and then to
		// MainActivity, so a host that only implements the interface throws ClassCastException.
		if (y()) {
			MainActivityCallback main = (MainActivityCallback)V();
			((MainActivity) main).setActiveFragment(this);
		}
    }
    @Override
    public final void Q() {
        Z = true;
        Log.i("NewSettingsFragment", "onStop...");
        
        // Passes null to undo the setActiveFragment(this) made in N(), under the same y()
        // condition.
        if (y()) {
            MainActivityCallback main = (MainActivityCallback)V();
            ((MainActivity) main).setActiveFragment(null);
        }
    }
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        T_2.p(view, "view");
        Log.i("NewSettingsFragment", "onViewCreated...");
        Log.i("NewSettingsFragment", "onViewCreated done.");
    }
    /**
     * Returns true only when canAuthenticate reports success and the app's card state holds an
     * active card; every other outcome gives false.
     */
    public final boolean isBiometricAvailable() {
        biometrics.BiometricStatus status;
        // strong biometrics or device credential
        int biometricCode = BiometricManager.from(X()).canAuthenticate(32783);
        // Codes follow BiometricManager: 0 is success, 1 hardware unavailable, 11 none enrolled,
        // 12 no hardware, and any other code is treated as unavailable.
        if (biometricCode == 0) {
            Log.d("BiometricUtil", "App can authenticate using biometrics.");
            status = biometrics.BiometricStatus.BaSuccess;
        } else if (biometricCode == 1) {
            Log.e("BiometricUtil", "Biometric features are currently unavailable.");
            status = biometrics.BiometricStatus.BaUnavailable;
        } else if (biometricCode == 11) {
            Log.e("BiometricUtil", "Biometric features not enrolled yet.");
            status = biometrics.BiometricStatus.BaNoneEnrolled;
        } else if (biometricCode != 12) {
            Log.e("BiometricUtil", "Biometric features status unknown.");
            status = biometrics.BiometricStatus.BaUnavailable;
        } else {
            Log.e("BiometricUtil", "No biometric features available on this device.");
            status = biometrics.BiometricStatus.BaNoHardware;
        }
        // The three failure statuses differ only in their log lines; e.g. code 11 gives
        // BaNoneEnrolled and returns false without reading the card.
        boolean available = false;
        if (status == biometrics.BiometricStatus.BaSuccess) {
            DialogHost dialogHost = this.appDialogManager;
            if (dialogHost == null) {
                T_2.d0("appDialogManager");
                throw null;
            }
            // The card is reached through the dialog manager's app and may be null; both null and
            // inactive leave available false.
            CardItem card = dialogHost.getApp().getCardState().card;
            if (card != null && card.isActive()) {
                available = true;
            }
        }
        return available;
    }
    public final void postUiUpdate() {
        // i() may be null when no activity is attached, in which case nothing is queued.
        Activity activity = NewSettingsFragment.this.i();
        if (activity != null) {
            // runOnUiThread runs the k_2 task at once when called on the UI thread, and otherwise
            // posts it there.
            activity.runOnUiThread(new k_2(19, NewSettingsFragment.this));
        }
    }
}
