package app.ui.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import virtualviews.TouchExplorationHelper;

public final class ChipAccessibilityHelper extends TouchExplorationHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override // virtualviews.TouchExplorationHelper
    public final void collectVirtualViews(ArrayList arrayList) {
        boolean z;
        arrayList.add(0);
        Rect rect = Chip.Q;
        Chip chip = this.chip;
        boolean hasCloseIcon = chip.c();
        if (hasCloseIcon) {
            BAuth2Params bAuth2Params = chip.y;
            if (bAuth2Params != null && bAuth2Params.closeIconEnabled) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                if (chip.B != null) {
                    arrayList.add(1);
                }
            }
        }
    }

    @Override // virtualviews.TouchExplorationHelper
    public final void populateVirtualViewNode(int i, NodeInfoWrapper node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                int resId = 2131952255;
                Object[] formatArgs = new Object[1];
                formatArgs[0] = TextUtils.isEmpty(text) ? "" : text;
                accessibilityNodeInfo.setContentDescription(context.getString(resId, formatArgs).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            // Only view 1 offers ACTIVATE and mirrors the chip's enabled state.
            node.addAction(NodeAction.ACTIVATE);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
        } else {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.Q);
        }
    }
}
