/*
 * Closes the add-card success screen through the view model's navigator. c() calls the navigator's
 * onCloseCallback when a navigator is set, then returns w_2.a. The kind value chosen at
 * construction selects among branches that all perform this same call.
 */
package app.addcard.success;

import V7.w_2;

import app.addcard.nav.AddCardNavigator;

import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel;

import i8.a_2;

import j8.i_2;

public final class AddCardSuccessCloseAction extends i_2 implements a_2 {
  public final int kind;
  public final AddCardSuccessViewModel viewModel;

  public AddCardSuccessCloseAction(AddCardSuccessViewModel model, int i1) {
    super(0);
    kind = i1;
    viewModel = model;
  }

  @Override
  public final Object c() {
    w_2 unit = w_2.a;
    AddCardSuccessViewModel viewModel = this.viewModel;
    int kind = this.kind;
    // Each branch of both switch levels makes the same null-checked call, so kind 0 and any other
    // value behave identically.
    switch (kind) {
      case 0:
        switch (kind) {
          case 0:
            {
              AddCardNavigator navigator = viewModel.navigator;
              // With no navigator set, nothing is called and w_2.a is still returned.
              if (navigator != null) {
                navigator.onCloseCallback.c();
              }
              break;
            }
          default:
            {
              AddCardNavigator navigator = viewModel.navigator;
              if (navigator != null) {
                navigator.onCloseCallback.c();
              }
              break;
            }
        }
        return unit;
      default:
        switch (kind) {
          case 0:
            {
              AddCardNavigator navigator = viewModel.navigator;
              if (navigator != null) {
                navigator.onCloseCallback.c();
              }
              break;
            }
          default:
            {
              AddCardNavigator navigator = viewModel.navigator;
              if (navigator != null) {
                navigator.onCloseCallback.c();
              }
              break;
            }
        }
        return unit;
    }
  }
}
