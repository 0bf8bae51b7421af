package by.peltelin.avid.android.avidreader.ui;

import app.inject.ActivityAppBase;

import app.inject.AppDialogManager;
import appcore.AppHolder;
import appcore.AppStatusListener;
import app.inject.AppStatusManager;

import databinding.StartFragmentBinding;

import statusinfo.StatusInfo;

import app.card.db.Card;

import host.FragmentChangeListener;
import host.MainActivityHost;

import U5.h_2;

import X5.Intrinsics;

import app.fragments.BiometricAuthCallback;
import app.fragments.HiltFragment;
import app.fragments.NullToEmptyMapper;
import app.fragments.ScanClickListener;
import app.fragments.StartFragmentClickListener;
import app.fragments.StartFragmentHintJob;
import app.fragments.StartMenuClickListener;

import app.dispatch.TaskRunner;

import a1.e_2;
import a1.g_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.k0_2;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.app.AvApp;

import com.gemalto.jp2.JP2Decoder;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.card.flow.CardNameParser;
import app.card.flow.NameTranslations;

import g.l_2;

import app.shared.b_2;

import java.util.List;
import java.util.concurrent.Executor;

import p.B_2;
import p.m_2;
import p.u_2;
import p.w_2;

import app.startup3.CheckListLoader;

import app.coroutines2.M_2;
import app.coroutines2.m0_2;

import analytics.ScreenViewEvent;

import app.analytics2.AnalyticsLogger;

import w2.f_2;

import idcard.data.ValidatedDataDG2;

public final class StartFragment extends HiltFragment implements AppStatusListener {
    public static final int INITIAL_STATE = 0;

    public Executor executor;
    public StartFragmentBinding binding;
    public CheckListLoader hintUtils;
    public AppDialogManager appDialogManager;
    public CardNameParser getCardOwnerNameUseCase;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i("StartFragment", "onCreateView...");
        this.appDialogManager = new AppDialogManager((ActivityAppBase) Q());
        View view1 = inflater.inflate(2131492926, container, false);
        // i3 always holds the id of the lookup in progress, so when any lookup returns null the
        // exception below names that exact view.
        int i3 = 2131296398;
        ImageView imageView = (ImageView) Z_2.X(view1, i3);
        if (imageView != null) {
            i3 = 2131296399;
            TextView textView = (TextView) Z_2.X(view1, i3);
            if (textView != null) {
                i3 = 2131296409;
                TextView textView2 = (TextView) Z_2.X(view1, i3);
                if (textView2 != null) {
                    i3 = 2131296410;
                    MaterialButton materialButton = (MaterialButton) Z_2.X(view1, i3);
                    if (materialButton != null) {
                        i3 = 2131296411;
                        TextView textView3 = (TextView) Z_2.X(view1, i3);
                        if (textView3 != null) {
                            i3 = 2131296538;
                            LinearLayout linearLayout = (LinearLayout) Z_2.X(view1, i3);
                            if (linearLayout != null) {
                                i3 = 2131296539;
                                TextView textView4 = (TextView) Z_2.X(view1, i3);
                                if (textView4 != null) {
                                    i3 = 2131296540;
                                    TextView textView5 = (TextView) Z_2.X(view1, i3);
                                    if (textView5 != null) {
                                        i3 = 2131296549;
                                        TextView textView6 = (TextView) Z_2.X(view1, i3);
                                        if (textView6 != null) {
                                            i3 = 2131296550;
                                            TextView textView7 = (TextView) Z_2.X(view1, i3);
                                            if (textView7 != null) {
                                                i3 = 2131296551;
                                                TextView textView8 = (TextView) Z_2.X(view1, i3);
                                                if (textView8 != null) {
                                                    i3 = 2131296552;
                                                    TextView textView9 = (TextView) Z_2.X(view1, i3);
                                                    if (textView9 != null) {
                                                        i3 = 2131296553;
                                                        LinearLayout linearLayout2 = (LinearLayout) Z_2.X(view1, i3);
                                                        if (linearLayout2 != null) {
                                                            i3 = 2131296554;
                                                            LinearLayout linearLayout3 = (LinearLayout) Z_2.X(view1, i3);
                                                            if (linearLayout3 != null) {
                                                                i3 = 2131296555;
                                                                ImageView imageView2 = (ImageView) Z_2.X(view1, i3);
                                                                if (imageView2 != null) {
                                                                    i3 = 2131296560;
                                                                    ImageView imageView3 = (ImageView) Z_2.X(view1, i3);
                                                                    if (imageView3 != null) {
                                                                        i3 = 2131296667;
                                                                        MaterialButton materialButton2 = (MaterialButton) Z_2.X(view1, i3);
                                                                        if (materialButton2 != null) {
                                                                            i3 = 2131296679;
                                                                            MaterialButton materialButton3 = (MaterialButton) Z_2.X(view1, i3);
                                                                            if (materialButton3 != null) {
                                                                                // The binding is created only when every required
                                                                                // view was found. Any missing view falls through to
                                                                                // the exception instead.
                                                                                this.binding = new StartFragmentBinding((LinearLayout) view1, imageView, textView, textView2, materialButton, textView3, linearLayout, textView4, textView5, textView6, textView7, textView8, textView9, linearLayout2, linearLayout3, imageView2, imageView3, materialButton2,
                                                                                        materialButton3);
                                                                                Context contextS = S();
                                                                                Object lock = g_2.a;
                                                                                Executor mainExecutor;
                                                                                // API 28 and up take the context's main executor.
                                                                                // Older versions wrap a Handler on the main looper,
                                                                                // so callbacks run on the main thread either way.
                                                                                int i5 = Build.VERSION.SDK_INT;
                                                                                if (i5 >= 28) {
                                                                                    mainExecutor = e_2.a(contextS);
                                                                                } else {
                                                                                    mainExecutor = new m_2(new Handler(contextS.getMainLooper()));
                                                                                }
                                                                                // The executor must be set here, because
                                                                                // onViewCreated reads it and throws if it is still
                                                                                // uninitialized.
                                                                                Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(...)");
                                                                                this.executor = mainExecutor;
                                                                                Log.i("StartFragment", "onCreateView done");
                                                                                StartFragmentBinding binding = this.binding;
                                                                                Intrinsics.checkNotNull(binding);
                                                                                LinearLayout root = binding.rootView;
                                                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                                return root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup above returned null.
        String resourceName = view1.getResources().getResourceName(i3);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        this.X = true;
        // The binding is cleared before the listener is removed.
        this.binding = null;
        AppDialogManager appDialogManager = this.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        }
        AppStatusManager appStatus = appDialogManager.getApp().getAppStatus();
        Log.i("AvAppStatus", "removeListener: " + this);
        // Balances the addListener in onViewCreated.
        appStatus.listeners.remove(this);
    }

    @Override
    public final void onPause() {
        CheckListLoader checkListLoader = this.hintUtils;
        if (checkListLoader != null) {
            // Drops the pending items and the job reference, so the launchChecks in onResume
            // begins from an empty list with no job held.
            checkListLoader.pendingItems.clear();
            m0_2 job = checkListLoader.job;
            if (job != null) {
                job.c(null);
            }
            checkListLoader.job = null;
            this.X = true;
            Log.i("StartFragment", "onPause...");
            return;
        }
        // Throws if hintUtils was never injected.
        Intrinsics.throwUninitializedPropertyAccessException("hintUtils");
        throw null;
    }

    @Override
    public final void onResume() {
        Card card;
        this.X = true;
        ScreenViewEvent bundle = new ScreenViewEvent("StartFragment", 5);
        AppHolder appHolder = AnalyticsLogger.appHolder;
        AvApp avApp;
        // Analytics is skipped, with an error log, when no application holder has been provided
        // yet.
        if (appHolder != null && (avApp = appHolder.app) != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(avApp);
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
            bundle.log(firebaseAnalytics);
        } else {
            Log.e("EID.BY", "Trying to use analytics() method without providing context");
        }
        Log.i("EID.BY", "On Screen: StartFragment");
        f_2 s8 = ((ActivityAppBase) Q()).t();
        if (s8 != null) {
            s8.x0("");
        }
        ((MainActivity) (FragmentChangeListener) Q()).onFragmentChanged(this);
        // If t() is false the null-card layout is shown.
        if (t()) {
            AppDialogManager appDialogManager = this.appDialogManager;
            if (appDialogManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                throw null;
            }
            card = appDialogManager.getApp().getCardHolder().card;
        } else {
            card = null;
        }
        // The card must be shown before the status and header updates that follow.
        showCurrentCard(card);
        AppDialogManager appDialogManager = this.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        }
        // Applies the current status right away rather than waiting for the next notification.
        onStatusChange(appDialogManager.getApp().getAppStatus().getStatusInfo());
        updateHeader();
        // The hint job starts before launchChecks is called on the same loader.
        b_2.b0(h_2.f(M_2.b), null, 0, new StartFragmentHintJob(this, null), 3);
        CheckListLoader checkListLoader = this.hintUtils;
        if (checkListLoader != null) {
            checkListLoader.launchChecks();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hintUtils");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        this.X = true;
        Log.i("StartFragment", "onStart...");
        f_2 s8 = ((l_2) Q()).t();
        if (s8 != null) {
            AppDialogManager appDialogManager = this.appDialogManager;
            if (appDialogManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                throw null;
            }
            s8.x0(appDialogManager.getApp().appName);
        }
    }

    @Override
    public final void onStop() {
        this.X = true;
        Log.i("StartFragment", "onStop...");
        ((MainActivity) (FragmentChangeListener) Q()).onFragmentChanged(null);
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Log.i("StartFragment", "onViewCreated...");
        u_2 promptInfo = new u_2();
        promptInfo.a = q(2131951760);
        promptInfo.b = q(2131951759);
        promptInfo.c = q(2131951757);
        promptInfo.a();
        // Depends on onCreateView having run first and set the main-thread executor.
        Executor executor = this.executor;
        if (executor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("executor");
            throw null;
        }
        BiometricAuthCallback authCallback = new BiometricAuthCallback(this, view);
        m();
        B_2 myFragmentViewModel = (B_2) new k0_2(this).b(B_2.class);
        h0.a(new w_2(myFragmentViewModel));
        // The view model gets the executor and a callback bound to this fragment and this view, so
        // this runs on every view creation.
        myFragmentViewModel.b = executor;
        myFragmentViewModel.c = authCallback;
        MainActivityHost mainActivity = (MainActivityHost) Q();
        StartFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);

        binding.cardImage.setOnClickListener(new StartMenuClickListener(mainActivity, 0));

        StartFragmentBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.scanButton.setOnClickListener(new ScanClickListener(mainActivity, 0, this));

        StartFragmentBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.menuButton.setOnClickListener(new StartMenuClickListener(mainActivity, 1));

        StartFragmentBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        binding4.cardHintText.setOnClickListener(new StartMenuClickListener(mainActivity, 2));

        StartFragmentBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.scanHintText.setOnClickListener(new StartMenuClickListener(mainActivity, 3));

        StartFragmentBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        binding6.actionButton.setOnClickListener(new StartFragmentClickListener(this, 0));

        StartFragmentBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        binding7.infoLinkText.setOnClickListener(new StartMenuClickListener(mainActivity, 4));

        StartFragmentBinding binding8 = this.binding;
        Intrinsics.checkNotNull(binding8);
        binding8.optionsImage.setOnClickListener(new StartFragmentClickListener(this, 1));

        // onCreateView must already have created the dialog manager, otherwise this throws.
        AppDialogManager appDialogManager = this.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        }
        AppStatusManager appStatus = appDialogManager.getApp().getAppStatus();
        Log.i("AvAppStatus", "addListener: " + this);
        // Every add here is paired with the remove in onDestroyView, so the listener is registered
        // once per view and never outlives the binding.
        appStatus.listeners.add(this);
        Log.i("StartFragment", "onViewCreated done.");
    }

    public final void onStatusChange(StatusInfo status) {
        Log.d("StartFragment", "onStatusChange " + status);
        // runOnUiThread runs the task inline when called on the UI thread and posts it otherwise,
        // so callers on any thread can notify this fragment.
        Q().runOnUiThread(new TaskRunner(this, 17, status));
    }

    public final void showCurrentCard(Card card) {
        // Empty list when there is no card, a one-element list otherwise.
        List listSingletonList = card != null ? h_2.B0(card) : W7.u_2.i;

        // A card without a photo leaves every view as it was, so a photo-less card never clears an
        // earlier card from the screen. The list above only feeds the log line.
        if (card != null && !card.hasPhoto()) {
            return;
        }

        Log.i("StartFragment", "showCurrentCardOnUI: list.size=" + listSingletonList.size());
        // Past the early return, z8 is true exactly when a card is present, so a null card shows
        // the help block and hides the card block.
        boolean z8 = false;
        if (card != null && card.hasPhoto()) {
            z8 = true;
        }
        StartFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout idcHelpInfo = binding.idcHelpInfo;
        Intrinsics.checkNotNullExpressionValue(idcHelpInfo, "idcHelpInfo");
        idcHelpInfo.setVisibility(z8 ? 8 : 0);
        StartFragmentBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        LinearLayout idcIdcard = binding2.idcIdcard;
        Intrinsics.checkNotNullExpressionValue(idcIdcard, "idcIdcard");
        idcIdcard.setVisibility(z8 ? 0 : 8);
        StartFragmentBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        // The card image only reacts to taps while no card is shown.
        binding3.cardImage.setClickable(!z8);
        String type = null;
        if (card != null) {
            ValidatedDataDG2 dg2Data = card.decodeEidDg2();
            if (dg2Data != null) {
                type = dg2Data.type;
            }
        }
        // Default card image, used when the type is null, when the card holds no decodable DG2
        // data, or when the type is anything other than the three codes below.
        int id = 2131230974;
        if (type != null) {
            // The cases are the Java hashCode of each two-letter code, for example "ID" gives 73 *
            // 31 + 68 = 2331, "IF" gives 2333 and "IX" gives 2351. equals() still runs so a
            // different string with the same hash keeps the default image.
            switch (type.hashCode()) {
                case 2331:
                    if (type.equals("ID")) {
                        id = 2131230977;
                        break;
                    }
                    break;
                case 2333:
                    if (type.equals("IF")) {
                        id = 2131230975;
                        break;
                    }
                    break;
                case 2351:
                    if (type.equals("IX")) {
                        id = 2131230976;
                        break;
                    }
                    break;
            }
        }
        StartFragmentBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        // Without a card the type-based choice is replaced, so the placeholder image is always
        // shown in that case.
        if (!z8) {
            id = 2131230965;
        }
        binding4.cardImage.setImageResource(id);
        String str = card != null ? card.photo : null;
        if (str != null) {
            StartFragmentBinding binding5 = this.binding;
            Intrinsics.checkNotNull(binding5);
            // The photo is Base64 text in DEFAULT mode, decoded to bytes and then decoded as JPEG
            // 2000 before it reaches the view.
            byte[] bytes = Base64.decode(str, 0);
            Intrinsics.checkNotNullExpressionValue(bytes, "decode(...)");
            Bitmap bitmapA = new JP2Decoder(bytes).a();
            binding5.photoImage.setImageBitmap(bitmapA);
        }
        if (card != null) {
            StartFragmentBinding binding6 = this.binding;
            Intrinsics.checkNotNull(binding6);
            binding6.personalNumberText.setText(card.lich);
            CardNameParser cardNameParser = this.getCardOwnerNameUseCase;
            if (cardNameParser != null) {
                NullToEmptyMapper nullToEmptyMapper = NullToEmptyMapper.INSTANCE;
                NameTranslations nameTranslations = CardNameParser.fromCard(card).mapTranslations(nullToEmptyMapper);
                StartFragmentBinding binding7 = this.binding;
                Intrinsics.checkNotNull(binding7);
                // Surname and first name show the primary and secondary translations on two lines.
                // The middle name shows only the primary one.
                String str2 = nameTranslations.primary.surname + "\n" + nameTranslations.secondary.surname;
                Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
                binding7.surnameText.setText(str2);
                StartFragmentBinding binding8 = this.binding;
                Intrinsics.checkNotNull(binding8);
                String str3 = nameTranslations.primary.firstname + "\n" + nameTranslations.secondary.firstname;
                Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
                binding8.firstNameText.setText(str3);
                StartFragmentBinding binding9 = this.binding;
                Intrinsics.checkNotNull(binding9);
                String str4 = "" + nameTranslations.primary.middleName;
                Intrinsics.checkNotNullExpressionValue(str4, "toString(...)");
                binding9.middleNameText.setText(str4);
                return;
            }
            // Reached only when a card is present and the name parser was never injected.
            Intrinsics.throwUninitializedPropertyAccessException("getCardOwnerNameUseCase");
            throw null;
        }
    }

    /**
     * Sets the header text on the current binding, so it must only be called while the view
     * exists.
     */
    public final void updateHeader() {
        if ("".length() > 0) {
            StartFragmentBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            binding.headerText.setText("");
        } else {
            StartFragmentBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.headerText.setText(2131952096);
        }
    }
}
