package by.peltelin.avid.android.avidreader.features.sign.info.file;

import app.signing.info.SigningFileUiState;
import app.signing.info.DownloadingState;
import app.signing.info.FileSizeStatus;

import androidx.lifecycle.ViewModel;

import app.card.flow.PrefsFetcher;

import download.FileRepository;
import download.FileStorage;
import download.file.BelTlsFileOpener;
import download.SignFileUseCase;

import app.state.machine.I_2;
import app.state.machine.N_2;
import app.state.machine.b0_2;

/**
 * Model for the file being signed. State starts as NOT_LOADED_YET with progress 0.0 and size
 * status NOTHING; fileName is null until setFileName runs.
 */
public final class SigningFileViewModel extends ViewModel {

    public String fileName;
    public final FileRepository fileRepository;
    public final SignFileUseCase signFileUseCase;
    public final BelTlsFileOpener fileMapper;
    public final FileStorage fileStorage;
    public final PrefsFetcher fileInfoUseCase;
    public final b0_2 mutableState;
    public final I_2 state;

    public SigningFileViewModel(FileRepository fileRepository, SignFileUseCase signFileUseCase, BelTlsFileOpener fileMapper, FileStorage fileStorage, PrefsFetcher fileInfoUseCase) {
        this.fileRepository = fileRepository;
        this.signFileUseCase = signFileUseCase;
        this.fileMapper = fileMapper;
        this.fileStorage = fileStorage;
        this.fileInfoUseCase = fileInfoUseCase;
        this.mutableState = N_2.b(new SigningFileUiState(
            null,
            DownloadingState.NOT_LOADED_YET,
            0.0f,
            null,
            null,
            null,
            FileSizeStatus.NOTHING)
        );
        this.state = new I_2(this.mutableState);
    }

    /**
     * The field is assigned before the loop, and the copy reads the field, so the state carries
     * the same name the model now holds.
     */
    public final void setFileName(String fileName) {
        this.fileName = fileName;
        b0_2 stateFlow = this.mutableState;

        Object expected;
        Object updated;
        // Each pass reads the state afresh and copies from it; the loop ends only when k returns
        // true for the value read in that pass.
        do {
            expected = stateFlow.getValue();
            SigningFileUiState current = (SigningFileUiState) expected;
            updated = SigningFileUiState.copy$default(current, this.fileName, null, 0.0F, null, null, null, null, 126);
        } while (!stateFlow.k(expected, updated));

    }
}
