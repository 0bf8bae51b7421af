/*
 * A coroutine body launched for a SigningFileViewModel. It passes the file URL to updateFileUrl,
 * then swaps uiState for a copy that carries the model's fileUrl. After that it starts an
 * EstimateCoroutine on the scope obtained from Z_2.a0. i creates a fresh instance through p and
 * runs r with unit.
 */
package app.signing.info;

import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel;

import U5.h_2;

import V7.w_2;

import androidx.lifecycle.Z_2;

import app.coroutines2.C_2;

import app.state.machine.b0_2;

public final class LoadFileInfoCoroutine extends b8.i_2 implements i8.e_2 {
    public final String $fileUrl;
    public final SigningFileViewModel this$0;

    public LoadFileInfoCoroutine(SigningFileViewModel signingFileViewModel, String str, Z7.e_2 continuation) {
        this.this$0 = signingFileViewModel;
        this.$fileUrl = str;
        super(2, continuation);
    }

    @Override
    public final Object i(Object value, Object completion) {
        LoadFileInfoCoroutine coroutine = (LoadFileInfoCoroutine) p((C_2) value, (Z7.e_2) completion);
        w_2 unit = w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object value, Z7.e_2 completion) {
        return new LoadFileInfoCoroutine(this.this$0, this.$fileUrl, completion);
    }

    @Override
    public final Object r(Object $result) {
        Object value;
        h_2.Z0($result);
        SigningFileViewModel $this$launch = this.this$0;
        // Comes before the copy below, which reads $this$launch.fileUrl.
        $this$launch.updateFileUrl(this.$fileUrl);
        b0_2 it = $this$launch.uiState;
        // Retries until the state is replaced without a concurrent change
        do {
            value = it.getValue();
        } while (!it.k(value, SigningFileUiState.copy$default((SigningFileUiState) value, $this$launch.fileUrl, null, 0.0f, null, null, null, null, 126)));
        // Started only after the update loop ends, so uiState already carries the new URL.
        g6.b_2.b0(Z_2.a0($this$launch), null, 0, new EstimateCoroutine($this$launch, null), 3);
        return w_2.a;
    }
}
