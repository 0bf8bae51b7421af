/*
 * Coroutine body that updates the start screen's card panel. With a CardInfo it fills the title
 * and subtitle texts and shows the container; with null it hides the container. i builds a fresh
 * copy through p, carrying the same card info and fragment, and runs its body r at once with
 * w_2.a.
 */
package app.fragments;

import app.binding.StartFragmentBinding;
import app.startup3.CardInfo;

import by.peltelin.avid.android.avidreader.ui.StartFragment;

import app.coroutines2.C_2;

import V7.w_2;

public final class ShowCardInfoCoroutine extends b8.i_2 implements i8.e_2 {
    public ShowCardInfoCoroutine(CardInfo cardInfo, StartFragment fragment, Z7.e_2 continuation) {
        super(2, continuation);
        this.cardInfo = cardInfo;
        this.fragment = fragment;
    }

    public final CardInfo cardInfo;
    public final StartFragment fragment;

    @Override
    public Object i(Object coroutineScope, Object continuation) {
        ShowCardInfoCoroutine coroutine = (ShowCardInfoCoroutine) p((C_2) coroutineScope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public Z7.e_2 p(Object value, Z7.e_2 completion) {
        return new ShowCardInfoCoroutine(cardInfo, fragment, completion);
    }

    @Override
    public Object r(Object result) {
        U5.h_2.Z0(result);
        CardInfo cardInfo = this.cardInfo;
        StartFragment fragment = this.fragment;
        if (cardInfo != null) {
            StartFragmentBinding binding = fragment.binding;
            binding.txtCardTitle.setText(cardInfo.title);
            binding = fragment.binding;
            binding.txtCardSubtitle.setText(cardInfo.subtitle);
            binding = fragment.binding;
            // 0 is View.VISIBLE; the 8 below is View.GONE, which also frees the container's layout
            // space.
            binding.cardInfoContainer.setVisibility(0);
        } else {
            StartFragmentBinding binding = fragment.binding;
            binding.cardInfoContainer.setVisibility(8);
        }
        return w_2.a;
    }
}
