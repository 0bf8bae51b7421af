/*
 * Builds the QR scanner screen as a fragment: it inflates a layout, finds a ComposeView in it,
 * sets the view's composition strategy and then its composed content.
 */
package by.peltelin.avid.android.avidreader.features.qrscanner;

import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import platform.CompositionStrategies;

import app.ui.compose.QrScannerComposables;

public final class QRScannerFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131492924, container, false);
        ComposeView composeView = (ComposeView) view.findViewById(2131296434);
        // Set before the content, so this strategy decides when the composition created by
        // setContent is disposed.
        composeView.setViewCompositionStrategy(CompositionStrategies.viewStrategy);
        composeView.setContent(QrScannerComposables.content);
        return view;
    }
}
