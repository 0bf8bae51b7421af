package by.peltelin.avid.android.avidreader.usecases.crls;

import by.peltelin.avid.android.avidreader.terminal.CRLLoadingStatus;
import by.peltelin.avid.android.avidreader.terminal.CRLStatus;
import by.peltelin.avid.android.avidreader.terminal.CertsProvider;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;

public final class GetCrlLoadFailedUrlsUseCase {
    public final CertsProvider certsProvider;

    @Inject
    public GetCrlLoadFailedUrlsUseCase(CertsProvider certsProvider) {
        // A null provider throws here, so the field is never null.
        Intrinsics.checkNotNullParameter(certsProvider, "certsProvider");
        this.certsProvider = certsProvider;
    }

    /**
     * The URLs of the CRLs whose last load failed, by an error status or a recorded error.
     */
    public final List<String> invoke() {
        List<String> urls = new ArrayList<>();
        for (CRLStatus status : certsProvider.getCRLsStatusFlow().getValue()) {
            if (status.getLastUpdateError() != null || status.getCrlLoadingStatus().getPhase() == CRLLoadingStatus.Phase.ERROR) {
                urls.add(status.getUrl());
            }
        }
        return urls;
    }
}
