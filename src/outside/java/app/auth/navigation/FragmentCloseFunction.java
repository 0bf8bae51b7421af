/*
 * One function-reference class serves three targets. Kinds 0 and 1 close the bound AuthFragment or
 * SignFragment on the UI thread. Kind 2 decides, for a DescriptorReader, whether an absent element
 * should read as null. The receiver given to the constructor is the object each kind casts back
 * and acts on.
 */
package app.auth.navigation;

import D8.Descriptor;

import E1.BaseFragment;

import H8.DescriptorReader;

import V7.Unit;

import X5.Intrinsics;

import android.app.Activity;

import by.peltelin.avid.android.avidreader.features.auth.AuthFragment;
import by.peltelin.avid.android.avidreader.features.sign.SignFragment;

import i8.Function2;

import j8.FunctionReferenceBase;

import app.lookup.FragmentCloseTask;

public final class FragmentCloseFunction extends FunctionReferenceBase implements Function2 {
    // 0: AuthFragment.closeFragment, 1: SignFragment.closeFragment, 2: DescriptorReader.readIfAbsent
    public final int kind;

    public FragmentCloseFunction(int i, Object obj) {
        // The owner class, method name and JVM signature are chosen from kind so the reference
        // describes the method it stands for: readIfAbsent for kind 2, closeFragment otherwise.
        super(2, obj, i == 2 ? DescriptorReader.class : i == 1 ? SignFragment.class : AuthFragment.class, i == 2 ? "readIfAbsent" : "closeFragment", i == 2 ? "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z" : "closeFragment(Ljava/lang/String;Ljava/lang/String;)V");
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                closeFragment((String) obj, (String) obj2);
                return unit;
            case 1:
                closeFragment((String) obj, (String) obj2);
                return unit;
            default:
                Descriptor descriptor = (Descriptor) obj;
                int index = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(descriptor, "p0");
                DescriptorReader reader = (DescriptorReader) this.receiver;
                reader.getClass();
                boolean z = true;
                // The result is true only for a required element whose descriptor is nullable. A
                // required nullable element gives true, an optional one gives false, and a
                // required non-null one gives false.
                if (descriptor.isElementOptional(index) || !descriptor.getElementDescriptor(index).isNullable()) {
                    z = false;
                }
                // The answer is also stored on the reader, so absentAsNull reflects the most
                // recent call.
                reader.absentAsNull = z;
                return Boolean.valueOf(z);
        }
    }

    public final void closeFragment(final String str, final String str2) {
        switch (this.kind) {
            case 0: {
                BaseFragment authFragment = (AuthFragment) this.receiver;
                int i = AuthFragment.companionMarker;
                Activity activity = authFragment.getHostActivity();
                // Without a host activity the close request is dropped silently.
                if (activity != null) {
                    // The close is posted through the activity's runOnUiThread, so callers need
                    // not be on the UI thread themselves.
                    activity.runOnUiThread(new FragmentCloseTask(authFragment, str, str2, 2));
                }
                return;
            }
            default: {
                BaseFragment signFragment = (SignFragment) this.receiver;
                int i2 = SignFragment.companionMarker;
                Activity activity = signFragment.getHostActivity();
                if (activity != null) {
                    activity.runOnUiThread(new FragmentCloseTask(signFragment, str, str2, 3));
                }
                return;
            }
        }
    }
}
