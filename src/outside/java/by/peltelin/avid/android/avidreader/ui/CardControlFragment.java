/*
 * Presents actions on a card. onCreateView inflates the card_control layout, checks each required
 * child view, wraps the views in a CardControlBinding and stores a dialog manager and a
 * main-thread executor in fields. onViewCreated then attaches a CardClickListener to each action
 * view, each with its own integer code, sets the visibility of the biometry buttons and their
 * dividers, and calls updateButtonLabels. H() sets binding back to null, so code that reads
 * binding needs a view created by onCreateView and not yet cleared.
 */
package by.peltelin.avid.android.avidreader.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.o0_2;

import bindings.CardControlBinding;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.app.AvApp;

import callbacks.CardListener;

import components.CardClickListener;
import components.PinViewModelFactory;

import dialogs.AppDialogManager;
import dialogs.PinStorage;

import hosts.DialogOwner;

import java.util.concurrent.Executor;

import lazy.LazyHolder;

import platform.ContextExecutors;

import views.ViewFinder;

/** Fragment с действиями над картой. */
public final class CardControlFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onCreateView and reset to null by H(); onViewCreated and updateButtonLabels
     * dereference it without a null check.
     */
    public CardControlBinding binding;

    public AppDialogManager appDialogManager;

    public PinStorage pinStorage;
    /**
     * Main-thread executor, null until onCreateView assigns it.
     */
    public Executor mainExecutor;

    public final LazyHolder pinViewModel;
    public final LazyHolder settingsViewModel;

    /**
     * Only the holders are built here, before any view or host exists; each wraps a
     * PinViewModelFactory given this fragment and a mode number, 1 for pinViewModel and 0 for
     * settingsViewModel.
     */
    public CardControlFragment() {
        pinViewModel = new LazyHolder(new PinViewModelFactory(this, 1));
        settingsViewModel = new LazyHolder(new PinViewModelFactory(this, 0));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("CardControlFragment", "onCreateView...");
        // The dialog manager and the card listener both come from V() cast to host interfaces, so
        // the object V() returns must implement DialogOwner and CardListener, or a
        // ClassCastException is thrown here.
        appDialogManager = new AppDialogManager((DialogOwner) V());
        final CardListener cardListener = (CardListener) V();
        final View view = inflater.inflate(R.layout.card_control, container, false);
        // Each required child is looked up and checked in turn; the first missing one stops
        // inflation with a NullPointerException naming its resource, before any binding exists.
        final int id = R.id.change_password;
        final LinearLayout changePassword = (LinearLayout) ViewFinder.findChildViewById(view, id);
        if (changePassword == null) {
            final String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id1 = R.id.change_password_description;
        final TextView changePasswordDescription =
                (TextView) ViewFinder.findChildViewById(view, id1);
        if (changePasswordDescription == null) {
            final String name = view.getResources().getResourceName(id1);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id2 = R.id.divider_1;
        final View divider1 = ViewFinder.findChildViewById(view, id2);
        if (divider1 == null) {
            final String name = view.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id3 = R.id.enable_pin_buttons;
        final TextView enablePinButtons = (TextView) ViewFinder.findChildViewById(view, id3);
        if (enablePinButtons == null) {
            final String name = view.getResources().getResourceName(id3);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id4 = R.id.divider_2;
        final View divider2 = ViewFinder.findChildViewById(view, id4);
        if (divider2 == null) {
            final String name = view.getResources().getResourceName(id4);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id5 = R.id.biometry_pin_1;
        final TextView biometryPin1 = (TextView) ViewFinder.findChildViewById(view, id5);
        if (biometryPin1 == null) {
            final String name = view.getResources().getResourceName(id5);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id6 = R.id.biometry_pin_2;
        final TextView biometryPin2 = (TextView) ViewFinder.findChildViewById(view, id6);
        if (biometryPin2 == null) {
            final String name = view.getResources().getResourceName(id6);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id7 = R.id.label_1;
        final TextView label1 = (TextView) ViewFinder.findChildViewById(view, id7);
        if (label1 == null) {
            final String name = view.getResources().getResourceName(id7);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id8 = R.id.label_2;
        final TextView label2 = (TextView) ViewFinder.findChildViewById(view, id8);
        if (label2 == null) {
            final String name = view.getResources().getResourceName(id8);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        final int id9 = R.id.card_help_link;
        final TextView cardHelpLink = (TextView) ViewFinder.findChildViewById(view, id9);
        if (cardHelpLink == null) {
            final String name = view.getResources().getResourceName(id9);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The arguments follow the constructor's parameter order, and the root view is cast to
        // ScrollView, so the layout root must be a ScrollView.
        binding =
                new CardControlBinding(
                        (ScrollView) view,
                        changePassword,
                        changePasswordDescription,
                        divider1,
                        enablePinButtons,
                        divider2,
                        biometryPin1,
                        biometryPin2,
                        label1,
                        label2,
                        cardHelpLink);

        appDialogManager.context.getResources().getStringArray(R.array.help_url);
        // X() supplies the context from which the main executor is taken, and the executor is kept
        // in mainExecutor.
        final Executor executor = ContextExecutors.getMainExecutor(X());
        mainExecutor = executor;

        Log.i("CardControlFragment", "onCreateView done");
        return (ScrollView) binding.root;
    }

    @Override
    public void H() {
        // Sets Z and drops the binding; onViewCreated or updateButtonLabels called after this
        // would throw NullPointerException until onCreateView runs again.
        Z = true;
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i("CardControlFragment", "onViewCreated...");
        // Установка обработчиков нажатий на views
        binding.changePin1.setOnClickListener(new CardClickListener(this, 0));
        // Each view gets a distinct integer code from 0 to 6 along with this fragment, so a single
        // listener class serves every action.
        binding.changePin2.setOnClickListener(new CardClickListener(this, 1));
        binding.unblockPin1.setOnClickListener(new CardClickListener(this, 2));
        binding.unblockPin2.setOnClickListener(new CardClickListener(this, 3));
        ((TextView) binding.cardHelpLink).setOnClickListener(new CardClickListener(this, 4));
        binding.biometryPin1.setOnClickListener(new CardClickListener(this, 5));
        binding.biometryPin2.setOnClickListener(new CardClickListener(this, 6));

        // Видимость biometryPin1
        binding.biometryPin1.setVisibility(View.GONE);
        // Видимость biometryPin2
        final boolean visible = binding.biometryPin1.getVisibility() == View.VISIBLE;
        // Each visibility here is taken from a view set just before, so the order matters: with
        // biometryPin1 forced to GONE, visible is false and biometryPin2 becomes GONE, then both
        // dividers also end up GONE.
        binding.biometryPin2.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Видимость biometryPin1Divider
        final boolean visible1 = binding.biometryPin1.getVisibility() == View.VISIBLE;
        binding.biometryPin1Divider.setVisibility(visible1 ? View.VISIBLE : View.GONE);
        // Видимость biometryPin2Divider
        final boolean visible2 = binding.biometryPin2.getVisibility() == View.VISIBLE;
        binding.biometryPin2Divider.setVisibility(visible2 ? View.VISIBLE : View.GONE);

        // Установка текста кнопок биометрии
        updateButtonLabels();
        Log.i("CardControlFragment", "onViewCreated done.");
    }

    /**
     * Chooses add or change wording for each biometry button: if the array returned by
     * o0_2.i().j() is empty, the add string is used, otherwise the change string; the second
     * button does the same using l(). Requires binding to be set.
     */
    public void updateButtonLabels() {
        AvApp app = AvApp.instance;
        int id;
        // Биометрия
        id =
                o0_2.i().j().length == 0
                        ? R.string.enable_biometry_reader_add_pin1
                        : R.string.enable_biometry_reader_change_pin1;
        binding.biometryPin1.setText(id);
        // For example, an empty array gives enable_biometry_reader_add_pin2, and an array of
        // length 3 gives enable_biometry_reader_change_pin2.
        id =
                o0_2.i().l().length == 0
                        ? R.string.enable_biometry_reader_add_pin2
                        : R.string.enable_biometry_reader_change_pin2;
        binding.biometryPin2.setText(id);
    }
}
