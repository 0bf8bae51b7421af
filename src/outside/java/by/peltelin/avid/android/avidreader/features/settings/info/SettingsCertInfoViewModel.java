package by.peltelin.avid.android.avidreader.features.settings.info;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.crl2.CrlRepository;
import app.crl2.CrlSource;
import app.crl2.CertificateListLoader;
import app.crl2.CertDetailsMapper;
import app.crl2.CertStore;

import app.media.Subscription;

import app.certs.info.CertInfoState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Shows one certificate, picked by the "CERT_NAME" saved-state argument.
 */
public final class SettingsCertInfoViewModel extends ViewModel {
    public final CertificateListLoader certRepository;
    public final CrlSource certParser;
    public final CertStore certStore;
    public final CertDetailsMapper certDetailsMapper;
    public final CrlRepository certLoader;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;
    public final String certName;

    public SettingsCertInfoViewModel(CertificateListLoader certRepository, CrlSource certParser, CertStore certStore, CertDetailsMapper certDetailsMapper, CrlRepository certLoader, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.certRepository = certRepository;
        this.certParser = certParser;
        this.certStore = certStore;
        this.certDetailsMapper = certDetailsMapper;
        this.certLoader = certLoader;
        // Every nullable field starts as null, so readers of state must handle nulls until real
        // data is written.
        mutableState = FlowStrategy.createStateFlow(new CertInfoState(true, false, null, null, null, null, null, null, null, null, true));
        state = new ReadOnlyState(mutableState);
        // "CERT_NAME" must be present. A missing key makes checkNotNull throw NullPointerException
        // during construction. A value that is not a String makes the cast throw.
        Object obj = savedStateHandle.get("CERT_NAME");
        Intrinsics.checkNotNull(obj);
        certName = (String) obj;
    }
}
