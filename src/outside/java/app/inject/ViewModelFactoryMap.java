/*
 * Serves as an activity-level component that keeps references to an app-wide component and its
 * ComponentImpl and reports which view model classes it supplies. Both references are set once in
 * the constructor and never replaced, since the fields are final. viewModelClasses builds its
 * answer from string literals only and reads no fields, so it returns the same names no matter
 * which component objects were passed in. The several implemented interfaces take no extra state
 * here beyond these fields.
 */
package app.inject;

import app.mainactions.ActivityInjector;

/**
 * Activity-level component holding the app component and its parent ComponentImpl.
 */
public final class ViewModelFactoryMap implements ActivityInjector, K7.a_2, K7.h_2, L7.g_2, N7.a_2 {
    /**
     * App component handed in by the creator of this object; it is only stored here, and other
     * code reaches it through this public field.
     */
    public final AppComponent component;
    /**
     * Parent ComponentImpl kept alongside the app component; like it, this field is set once and
     * is read only from outside this class.
     */
    public final ComponentImpl module;
    /**
     * Refers to this same object.
     */
    public final ViewModelFactoryMap self = this;

    /**
     * The self field is filled by its initializer before this body runs, so it already points at
     * this object when the two assignments below happen.
     */
    public ViewModelFactoryMap(AppComponent component, ComponentImpl module) {
        // Both arguments are stored exactly as given, with no check, so a null passed here stays
        // null in the field.
        this.component = component;
        this.module = module;
    }

    /**
     * Fully qualified names of the view models this component serves: 39 in all, six as leading
     * arguments and 33 in the array. Each entry is matched as plain text, so a class that is
     * renamed or moved to another package stays out of this list until its string here is updated.
     * This includes a move between feature subpackages, such as sign.info and sign.info.file. Keep
     * one entry per class.
     */
    public final e6.o_2 viewModelClasses() {
        // The names go in as six separate leading arguments followed by one String array, and the
        // result of that call is returned as is. A new view model name belongs in the array, which
        // leaves the six leading arguments unchanged. The list is grouped by feature but is not
        // strictly alphabetical: emulation comes before details, and manage.error comes before
        // manage.card. A missing entry therefore can't be found by position alone, and the whole
        // list has to be searched.
        return e6.o_2.i(
                "by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel",
                "by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel",
                "by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel",
                "by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel",
                "by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel",
                "by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel",
                new String[]{"by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel",
                "by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel",
                "by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel",
                "by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel",
                "by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel",
                "by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel",
                "by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel",
                "by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel",
                "by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel",
                "by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel",
                "by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel",
                "by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel",
                "by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel",
                "by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel",
                "by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel",
                "by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel",
                "by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel",
                "by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel"});
    }
}
