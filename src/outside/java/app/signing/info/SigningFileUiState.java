/*
 * An immutable snapshot of the signing-file screen: file URL, download phase and progress, loaded
 * directory and filename, and file size with its estimate status. Changes are made by building a
 * new instance with copy$default and a bit mask, as LoadFileInfoCoroutine does with uiState. Value
 * equality and hashing cover all seven fields.
 */
package app.signing.info;

import X5.k_2;

import work.s_2;

public final class SigningFileUiState {
    public final DownloadingState downloadingState;
    public final float downloadingProgress;
    /**
     * May be null; a null size hashes as 0.
     */
    public final Long fileSize;
    public final FileSizeStatus fileSizeStatus;
    public final String fileUrl;
    public final String loadedDirectory;
    public final String loadedFilename;

    /**
     * Only downloadingState and fileSizeStatus are passed to k_2.t; the String and Long fields may
     * be null.
     */
    public SigningFileUiState(String fileUrl2, DownloadingState downloadingState2, float downloadingProgress2, String loadedDirectory2, String loadedFilename2, Long fileSize2, FileSizeStatus fileSizeStatus2) {
        k_2.t(downloadingState2, "downloadingState");
        k_2.t(fileSizeStatus2, "fileSizeStatus");
        this.fileUrl = fileUrl2;
        this.downloadingState = downloadingState2;
        this.downloadingProgress = downloadingProgress2;
        this.loadedDirectory = loadedDirectory2;
        this.loadedFilename = loadedFilename2;
        this.fileSize = fileSize2;
        this.fileSizeStatus = fileSizeStatus2;
    }

    // Each set bit of the mask takes the value from the given state instead of the argument
    public static SigningFileUiState copy$default(SigningFileUiState signingFileUiState, String str, DownloadingState downloadingState2, float f, String str2, String str3, Long l, FileSizeStatus fileSizeStatus2, int i) {
        // Bits follow argument order: 1 fileUrl, 2 downloadingState, 4 progress, 8 directory, 16
        // filename, 32 size, 64 status. For example, mask 126 keeps every field but fileUrl, and
        // mask 0 uses all the arguments.
        if ((i & 1) != 0) {
            str = signingFileUiState.fileUrl;
        }
        if ((i & 2) != 0) {
            downloadingState2 = signingFileUiState.downloadingState;
        }
        DownloadingState downloadingState3 = downloadingState2;
        if ((i & 4) != 0) {
            f = signingFileUiState.downloadingProgress;
        }
        float f2 = f;
        if ((i & 8) != 0) {
            str2 = signingFileUiState.loadedDirectory;
        }
        String str4 = str2;
        if ((i & 16) != 0) {
            str3 = signingFileUiState.loadedFilename;
        }
        String str5 = str3;
        if ((i & 32) != 0) {
            l = signingFileUiState.fileSize;
        }
        Long l2 = l;
        if ((i & 64) != 0) {
            fileSizeStatus2 = signingFileUiState.fileSizeStatus;
        }
        return new SigningFileUiState(str, downloadingState3, f2, str4, str5, l2, fileSizeStatus2);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SigningFileUiState)) {
            return false;
        }
        SigningFileUiState signingFileUiState = (SigningFileUiState) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==; the
        // two enum fields are compared by identity.
        if (!k_2.d((Object) this.fileUrl, (Object) signingFileUiState.fileUrl) || this.downloadingState != signingFileUiState.downloadingState || Float.compare(this.downloadingProgress, signingFileUiState.downloadingProgress) != 0 || !k_2.d((Object) this.loadedDirectory, (Object) signingFileUiState.loadedDirectory) || !k_2.d((Object) this.loadedFilename, (Object) signingFileUiState.loadedFilename) || !k_2.d((Object) this.fileSize, (Object) signingFileUiState.fileSize) || this.fileSizeStatus != signingFileUiState.fileSizeStatus) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.fileUrl;
        int i = 0;
        // Folds fields in constructor order with a multiplier of 31 between them; null strings
        // count as 0, and progress is folded in by s_2.p with the running hash and 31.
        int hashCode = (s_2.p(this.downloadingProgress, (((str == null ? 0 : str.hashCode()) * 31) + this.downloadingState.hashCode()) * 31, 31) + (this.loadedDirectory == null ? 0 : this.loadedDirectory.hashCode())) * 31;
        String str2 = this.loadedFilename;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Long l = this.fileSize;
        if (l != null) {
            i = l.hashCode();
        }
        // Every field compared in equals is folded into the hash.
        return ((hashCode2 + i) * 31) + this.fileSizeStatus.hashCode();
    }

    @Override
    public final String toString() {
        // Lists all seven fields in constructor order.
        return "SigningFileUiState(fileUrl=" + this.fileUrl + ", downloadingState=" + this.downloadingState + ", downloadingProgress=" + this.downloadingProgress + ", loadedDirectory=" + this.loadedDirectory + ", loadedFilename=" + this.loadedFilename + ", fileSize=" + this.fileSize + ", fileSizeStatus=" + this.fileSizeStatus + ")";
    }
}
