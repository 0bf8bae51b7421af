package by.peltelin.avid.android.avidreader.features.settings.certs;

import app.defaults.CertificatesDefaults;

import androidx.lifecycle.ViewModel;

import app.crl2.CertificateListLoader;
import app.crl2.CertStore;
import app.crl2.CrlRepository;

import app.media.Subscription;

import app.certs.CertificatesState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Backs the certificate list screen. navigator is not set here and stays null until it is assigned
 * from outside.
 */
public final class SettingsCertificatesViewModel extends ViewModel {
    public final CertificateListLoader certRepository;
    public final CertStore certStore;
    public final CrlRepository certLoader;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;

    public SettingsCertificatesViewModel(CertificateListLoader certRepository, CertStore certStore, CrlRepository certLoader) {
        this.certRepository = certRepository;
        this.certStore = certStore;
        this.certLoader = certLoader;
        // Starts with an empty default list and null in the second slot. Readers must accept that
        // null before the first update.
        mutableState = FlowStrategy.createStateFlow(new CertificatesState(CertificatesDefaults.EMPTY, null));
        state = new ReadOnlyState(mutableState);
    }
}
