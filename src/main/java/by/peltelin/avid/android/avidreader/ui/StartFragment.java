/*
 * Drives the app's start screen: it shows the current card (photo, card-type image, names) or a
 * help block, wires the menu buttons, shows hints from a hint flow, and listens for app status
 * changes. The lifecycle methods must run in order. onCreateView sets appDialogManager, binding
 * and executor. onViewCreated reads all three and registers the status listener. onResume reads
 * the current card, renders it and starts collecting hints. onPause cancels that collection.
 * onDestroyView drops the binding and unregisters the listener. Most fields are checked with
 * Intrinsics and throw when read before they are set.
 */
package by.peltelin.avid.android.avidreader.ui;

import app.fragments.BiometricAuthCallback;
import app.fragments.HiltFragment;
import app.fragments.NullToEmptyMapper;
import app.fragments.ScanClickListener;
import app.fragments.StartFragmentClickListener;
import app.fragments.StartMenuClickListener;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.BaseActivity;
import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.app.AvAppStatus;
import by.peltelin.avid.android.avidreader.app.AvAppStatus.StatusInfo;
import by.peltelin.avid.android.avidreader.id_card.data.Document;
import by.peltelin.avid.android.avidreader.databinding.FragmentStartBinding;
import by.peltelin.avid.android.avidreader.db.Card;
import by.peltelin.avid.android.avidreader.logging.Logging;
import by.peltelin.avid.android.avidreader.usecases.card.FullName;
import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.NameTranslations;
import by.peltelin.avid.android.avidreader.util.HintUtils;
import com.gemalto.jp2.JP2Decoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Registered with AvAppStatus as a listener from onViewCreated until onDestroyView, so status
 * changes reach onStatusChange only while a view exists.
 */
public final class StartFragment extends HiltFragment implements AvAppStatus.StatusChangeListener {
    public static final int INITIAL_STATE = 0;

    /**
     * Set in onCreateView and only read in onViewCreated, where the biometric prompt receives it.
     */
    public Executor executor;
    /**
     * Non-null only between onCreateView and onDestroyView; showHint checks it for null because
     * hints may arrive outside that window.
     */
    public FragmentStartBinding binding;
    /**
     * Must be assigned before onResume or onPause, which throw if it is still null.
     */
    public HintUtils hintUtils;
    public AppDialogManager appDialogManager;
    /**
     * Only read by showCurrentCard for a card that has a photo; a null field there throws.
     */
    public GetCardOwnerNameUseCase getCardOwnerNameUseCase;
    /**
     * Handle of the coroutine collecting hints, launched in onResume and cancelled and cleared in
     * onPause; null while paused.
     */
    private Job hintJob;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i("StartFragment", "onCreateView...");
        // Created before anything else, because onViewCreated, onStart, onResume and onDestroyView
        // all reach the app through it.
        this.appDialogManager = new AppDialogManager((BaseActivity) requireActivity());
        // The binding looks up every view of the layout and throws naming the first one missing.
        this.binding = FragmentStartBinding.inflate(inflater, container, false);
        // The executor must be set here, because onViewCreated reads it and throws if it is still
        // uninitialized. Callbacks run on the main thread.
        Executor mainExecutor = ContextCompat.getMainExecutor(requireContext());
        Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(...)");
        this.executor = mainExecutor;
        Log.i("StartFragment", "onCreateView done");
        // Returning the binding's root makes its views the fragment's view, which onViewCreated
        // then receives.
        FragmentStartBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared first so that later showHint calls find no binding and do nothing.
        this.binding = null;
        AppDialogManager appDialogManager = this.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        }
        // Removes the same listener that onViewCreated added, so AvAppStatus keeps no reference to
        // a destroyed view.
        AvAppStatus appStatus = appDialogManager.getToolApp().getAppStatus();
        Log.i("AvAppStatus", "removeListener: " + this);
        appStatus.removeListener(this);
    }

    @Override
    public final void onPause() {
        // The job is cancelled before stopHintFlow, so no hint is delivered to the view after the
        // pause begins.
        if (this.hintJob != null) {
            this.hintJob.cancel((CancellationException) null);
            this.hintJob = null;
        }
        // If hintUtils is null this throws before super.onPause runs.
        HintUtils hintUtils = this.hintUtils;
        if (hintUtils != null) {
            // Stops the hint job, so the startHintFlow in onResume begins again with no job held.
            hintUtils.stopHintFlow();
            super.onPause();
            Log.i("StartFragment", "onPause...");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hintUtils");
        throw null;
    }

    @Override
    public final void onResume() {
        Card card;
        super.onResume();
        // Analytics is skipped, with an error log, when no application context has been provided
        // yet.
        Logging.INSTANCE.logScreen("StartFragment");
        // Runs after onStart, which set the title to appTitle, so the title stays blank while this
        // screen is resumed.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        ((MainActivity) requireActivity()).onFragmentChanged(this);
        // If isAdded() is false the null-card layout is shown.
        if (isAdded()) {
            AppDialogManager appDialogManager = this.appDialogManager;
            if (appDialogManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                throw null;
            }
            card = appDialogManager.getToolApp().getCardHolder().getCurrentCard();
        } else {
            card = null;
        }
        showCurrentCard(card);
        AppDialogManager appDialogManager = this.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        }
        // Pushes the current status through the listener method once, since addListener alone does
        // not deliver the status as it stood.
        onStatusChange(appDialogManager.getToolApp().getAppStatus().getStatusInfo());
        // Writes into hintTitle, the same view showHint fills, so a hint that arrives later
        // overwrites this header.
        updateHeader();
        // Collects the hint flow on the main dispatcher in the view lifecycle scope and passes
        // each hint to showHint. The job is stored so that onPause can cancel it, and it is
        // launched before startHintFlow is called.
        this.hintJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> hintUtils.getHintFlow().collect((FlowCollector<HintUtils.Hint>) (hint, c) -> showHint(hint), continuation));
        HintUtils hintUtils = this.hintUtils;
        if (hintUtils != null) {
            hintUtils.startHintFlow();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hintUtils");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        // Sets the title to the app title; onResume then clears it to an empty string each time
        // the screen resumes.
        super.onStart();
        Log.i("StartFragment", "onStart...");
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            AppDialogManager appDialogManager = this.appDialogManager;
            if (appDialogManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                throw null;
            }
            actionBar.setTitle(appDialogManager.getToolApp().appTitle);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i("StartFragment", "onStop...");
        ((MainActivity) requireActivity()).onFragmentChanged(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.i("StartFragment", "onViewCreated...");
        // Builds the title, subtitle and negative button text of the biometric prompt from string
        // resources.
        BiometricPrompt.PromptInfo.Builder promptInfo = new BiometricPrompt.PromptInfo.Builder();
        promptInfo.setTitle(getString(R.string.start_biometric_title));
        promptInfo.setSubtitle(getString(R.string.start_biometric_subtitle));
        promptInfo.setNegativeButtonText(getString(R.string.start_biometric_negative));
        promptInfo.build();
        // Throws if onCreateView has not set the executor.
        Executor executor = this.executor;
        if (executor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("executor");
            throw null;
        }
        BiometricAuthCallback authCallback = new BiometricAuthCallback(this, view);
        // The prompt keeps the executor and a callback bound to this fragment and this view in this
        // fragment's own view model, apart from the other screens' prompts, so this runs on every
        // view creation.
        new BiometricPrompt(this, executor, authCallback);
        // Each listener gets an index; views that share a listener class are told apart by that
        // index: 0 to 4 for the activity menu, 0 and 1 for this fragment.
        MainActivity mainActivity = (MainActivity) requireActivity();
        FragmentStartBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);

        binding.cardAddIdCard.setOnClickListener(new StartMenuClickListener(mainActivity, 0));

        FragmentStartBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        // The scan listener gets both the activity and this fragment.
        binding2.cardScan.setOnClickListener(new ScanClickListener(mainActivity, 0, this));

        FragmentStartBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.oneTimeCode.setOnClickListener(new StartMenuClickListener(mainActivity, 1));

        FragmentStartBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        binding4.cardControl.setOnClickListener(new StartMenuClickListener(mainActivity, 2));

        FragmentStartBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.cardStatus.setOnClickListener(new StartMenuClickListener(mainActivity, 3));

        FragmentStartBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        binding6.newFeatureTestFragment.setOnClickListener(new StartFragmentClickListener(this, 0));

        FragmentStartBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        binding7.cardPresentHCE.setOnClickListener(new StartMenuClickListener(mainActivity, 4));

        FragmentStartBinding binding8 = this.binding;
        Intrinsics.checkNotNull(binding8);
        binding8.imageViewClose.setOnClickListener(new StartFragmentClickListener(this, 1));

        AppDialogManager appDialogManager = this.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        }
        // Paired with removeListener in onDestroyView; each view creation adds the listener once.
        AvAppStatus appStatus = appDialogManager.getToolApp().getAppStatus();
        Log.i("AvAppStatus", "addListener: " + this);
        appStatus.addListener(this);
        Log.i("StartFragment", "onViewCreated done.");
    }

    @Override
    public final void onStatusChange(StatusInfo status) {
        // The status is only logged; nothing on screen changes.
        Log.d("StartFragment", "onStatusChange " + status);
    }

    /**
     * Shows a hint of the hint flow in the hint block, or hides the block when there is none.
     */
    public final kotlin.Unit showHint(HintUtils.Hint hint) {
        // A hint that arrives after onDestroyView finds no binding and is dropped. The Unit return
        // value lets this method serve as the flow collector's callback.
        FragmentStartBinding binding = this.binding;
        if (binding != null) {
            binding.hint.setVisibility(hint != null ? View.VISIBLE : View.GONE);
            if (hint != null) {
                binding.hintTitle.setText(hint.getTitle());
                binding.hintText.setText(hint.getDescription());
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public final void showCurrentCard(Card card) {
        // The list holds zero or one card, and only its size is logged.
        List listSingletonList = card != null ? Collections.singletonList(card) : Collections.emptyList();

        // A card without a photo returns here and leaves every view as it was; only a null card or
        // a card with a photo goes on.
        if (card != null && !card.hasPhoto()) {
            return;
        }

        Log.i("StartFragment", "showCurrentCardOnUI: list.size=" + listSingletonList.size());
        // Past the early return, cardShown is true exactly when a card is present, so a null card shows
        // the help block and hides the card block.
        boolean cardShown = false;
        if (card != null && card.hasPhoto()) {
            cardShown = true;
        }
        FragmentStartBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout idcHelpInfo = binding.idcHelpInfo;
        Intrinsics.checkNotNullExpressionValue(idcHelpInfo, "idcHelpInfo");
        idcHelpInfo.setVisibility(cardShown ? View.GONE : View.VISIBLE);
        FragmentStartBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        LinearLayout idcIdcard = binding2.idcIdcard;
        Intrinsics.checkNotNullExpressionValue(idcIdcard, "idcIdcard");
        idcIdcard.setVisibility(cardShown ? View.VISIBLE : View.GONE);
        FragmentStartBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.cardAddIdCard.setClickable(!cardShown);
        // The card type comes from the decoded DG2 document and stays null when there is no card
        // or nothing can be decoded.
        String type = null;
        if (card != null) {
            Document dg2Data = card.decodeEidDg2();
            if (dg2Data != null) {
                type = dg2Data.getType();
            }
        }
        // Any type not matched below keeps the generic card_other image.
        int id = R.drawable.card_other;
        if (type != null) {
            // The switch matches on the string hash, and equals guards against collisions. For
            // example "ID" hashes to 73*31+68 = 2331, "IF" to 2333 and "IX" to 2351.
            switch (type.hashCode()) {
                case 2331:
                    if (type.equals("ID")) {
                        id = R.drawable.card_id;
                        break;
                    }
                    break;
                case 2333:
                    if (type.equals("IF")) {
                        id = R.drawable.card_if;
                        break;
                    }
                    break;
                case 2351:
                    if (type.equals("IX")) {
                        id = R.drawable.card_ix;
                        break;
                    }
                    break;
            }
        }
        FragmentStartBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        // Past the early return, cardShown is false only for a null card, and then the add-card
        // button shows the placeholder image instead of a type image.
        if (!cardShown) {
            id = R.drawable.card_placeholder;
        }
        binding4.cardAddIdCard.setImageResource(id);
        // The photo string is Base64 text; when it is null the idcPhoto view keeps whatever it
        // showed before.
        String photo = card != null ? card.getPhoto() : null;
        if (photo != null) {
            FragmentStartBinding binding5 = this.binding;
            Intrinsics.checkNotNull(binding5);
            byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(bytes, "decode(...)");
            // The decoded bytes are decoded as a JPEG 2000 image by JP2Decoder.
            Bitmap bitmap = new JP2Decoder(bytes).decode();
            binding5.idcPhoto.setImageBitmap(bitmap);
        }
        if (card != null) {
            FragmentStartBinding binding6 = this.binding;
            Intrinsics.checkNotNull(binding6);
            binding6.idcCardLich.setText(card.getLich());
            // Only reached for a non-null card with a photo; a missing use case throws here.
            GetCardOwnerNameUseCase getCardOwnerNameUseCase = this.getCardOwnerNameUseCase;
            if (getCardOwnerNameUseCase != null) {
                NullToEmptyMapper nullToEmptyMapper = NullToEmptyMapper.INSTANCE;
                // The owner's name in Belarusian and Latin forms is passed through
                // NullToEmptyMapper before its parts are read.
                NameTranslations nameTranslations = getCardOwnerNameUseCase.invoke(card).refine(nullToEmptyMapper);
                FragmentStartBinding binding7 = this.binding;
                Intrinsics.checkNotNull(binding7);
                // Surname and first name each show two lines, the Belarusian form above the Latin
                // one.
                String surnames = nameTranslations.getBel().getSurname() + "\n" + nameTranslations.getLatin().getSurname();
                Intrinsics.checkNotNullExpressionValue(surnames, "toString(...)");
                binding7.idcCardName.setText(surnames);
                FragmentStartBinding binding8 = this.binding;
                Intrinsics.checkNotNull(binding8);
                String firstnames = nameTranslations.getBel().getFirstname() + "\n" + nameTranslations.getLatin().getFirstname();
                Intrinsics.checkNotNullExpressionValue(firstnames, "toString(...)");
                binding8.idcCardFname.setText(firstnames);
                FragmentStartBinding binding9 = this.binding;
                Intrinsics.checkNotNull(binding9);
                // Only the Belarusian middle name is shown; there is no Latin line.
                String middleName = "" + nameTranslations.getBel().getMiddleName();
                Intrinsics.checkNotNullExpressionValue(middleName, "toString(...)");
                binding9.idcCardMname.setText(middleName);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("getCardOwnerNameUseCase");
            throw null;
        }
    }

    /**
     * The condition tests the empty literal, so the header is set from the start_header string
     * resource.
     */
    public final void updateHeader() {
        if ("".length() > 0) {
            FragmentStartBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            binding.hintTitle.setText("");
        } else {
            FragmentStartBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.hintTitle.setText(R.string.start_header);
        }
    }
}
