/*
 * Populates StartFragment's injectable fields by writing a HintUtils and a
 * GetCardOwnerNameUseCase, taken from providers, straight into the fragment. injectMembers
 * performs both writes in sequence, and each static inject method sets a single field, so those
 * fields must be visible to this package rather than private.
 */
package by.peltelin.avid.android.avidreader.ui;

import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase;
import by.peltelin.avid.android.avidreader.util.HintUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  private final Provider<HintUtils> hintUtilsProvider;

  private final Provider<GetCardOwnerNameUseCase> getCardOwnerNameUseCaseProvider;

  public StartFragment_MembersInjector(Provider<HintUtils> hintUtilsProvider,
      Provider<GetCardOwnerNameUseCase> getCardOwnerNameUseCaseProvider) {
    this.hintUtilsProvider = hintUtilsProvider;
    this.getCardOwnerNameUseCaseProvider = getCardOwnerNameUseCaseProvider;
  }

  public static MembersInjector<StartFragment> create(Provider<HintUtils> hintUtilsProvider,
      Provider<GetCardOwnerNameUseCase> getCardOwnerNameUseCaseProvider) {
    return new StartFragment_MembersInjector(hintUtilsProvider, getCardOwnerNameUseCaseProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    // Each call asks the providers again, so injecting the same fragment twice replaces both
    // fields with whatever the providers return at that moment.
    injectHintUtils(instance, hintUtilsProvider.get());
    injectGetCardOwnerNameUseCase(instance, getCardOwnerNameUseCaseProvider.get());
  }

  /**
   * A plain field write with no null check; passing null leaves the field null.
   */
  public static void injectHintUtils(StartFragment instance, HintUtils hintUtils) {
    instance.hintUtils = hintUtils;
  }

  public static void injectGetCardOwnerNameUseCase(StartFragment instance,
      GetCardOwnerNameUseCase getCardOwnerNameUseCase) {
    instance.getCardOwnerNameUseCase = getCardOwnerNameUseCase;
  }
}
