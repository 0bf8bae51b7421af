/*
 * Builds SignCardInteractViewModel instances for Dagger from ten injected providers. The
 * constructor or the static create method stores one Provider per dependency. get() then pulls a
 * value from every provider at call time and hands them, in constructor order, to newInstance,
 * which calls the ViewModel constructor directly. Because the providers are queried on each get()
 * call rather than once at construction, every call produces a new ViewModel. Whether its
 * dependencies are fresh or shared is decided by each provider's own binding scope. newInstance
 * can also be called without providers when all ten dependencies are already at hand.
 */
package by.peltelin.avid.android.avidreader.features.sign.card;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignReturnUriUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignUsedBrowserBySessionId;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SignWithCardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which is a javax.inject.Provider, so the graph can hand this object
 * out wherever a Provider of the ViewModel is expected.
 */
public final class SignCardInteractViewModel_Factory implements Factory<SignCardInteractViewModel> {
  /**
   * Each field holds a provider, not a resolved value, so resolving is deferred to get(); all ten
   * fields are final and set once in the constructor.
   */
  private final Provider<Resources> resProvider;

  private final Provider<SignWithCardUseCase> signWithCardUseCaseProvider;

  private final Provider<GetSignReturnUriUseCase> getSignReturnUriUseCaseProvider;

  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider;

  private final Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider;

  private final Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider;

  private final Provider<GetSignUsedBrowserBySessionId> getSignUsedBrowserBySessionIdProvider;

  private final Provider<CancelSignUseCase> cancelSignUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The parameter list here, in create and in newInstance follows the ViewModel constructor's
   * order, so a dependency added to the ViewModel has to be added at the same position in all
   * three.
   */
  public SignCardInteractViewModel_Factory(Provider<Resources> resProvider,
      Provider<SignWithCardUseCase> signWithCardUseCaseProvider,
      Provider<GetSignReturnUriUseCase> getSignReturnUriUseCaseProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<GetSignUsedBrowserBySessionId> getSignUsedBrowserBySessionIdProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.resProvider = resProvider;
    this.signWithCardUseCaseProvider = signWithCardUseCaseProvider;
    this.getSignReturnUriUseCaseProvider = getSignReturnUriUseCaseProvider;
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.setSessionCheckIdCardSerialRuleProvider = setSessionCheckIdCardSerialRuleProvider;
    this.setPin1ToSignSessionProvider = setPin1ToSignSessionProvider;
    this.setPin2ToSignSessionProvider = setPin2ToSignSessionProvider;
    this.getSignUsedBrowserBySessionIdProvider = getSignUsedBrowserBySessionIdProvider;
    this.cancelSignUseCaseProvider = cancelSignUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Resolves the dependencies left to right, Resources first and SavedStateHandle last; if any
   * provider throws, no ViewModel is built and the exception propagates to the caller.
   */
  @Override
  public SignCardInteractViewModel get() {
    return newInstance(resProvider.get(), signWithCardUseCaseProvider.get(), getSignReturnUriUseCaseProvider.get(), pureCardControllerProvider.get(), setSessionCheckIdCardSerialRuleProvider.get(), setPin1ToSignSessionProvider.get(), setPin2ToSignSessionProvider.get(), getSignUsedBrowserBySessionIdProvider.get(), cancelSignUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor that adds no checks or caching, so two calls give two
   * independent factories.
   */
  public static SignCardInteractViewModel_Factory create(Provider<Resources> resProvider,
      Provider<SignWithCardUseCase> signWithCardUseCaseProvider,
      Provider<GetSignReturnUriUseCase> getSignReturnUriUseCaseProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<SetSessionCheckIdCardSerialRule> setSessionCheckIdCardSerialRuleProvider,
      Provider<SetPin1ToSignSession> setPin1ToSignSessionProvider,
      Provider<SetPin2ToSignSession> setPin2ToSignSessionProvider,
      Provider<GetSignUsedBrowserBySessionId> getSignUsedBrowserBySessionIdProvider,
      Provider<CancelSignUseCase> cancelSignUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SignCardInteractViewModel_Factory(resProvider, signWithCardUseCaseProvider, getSignReturnUriUseCaseProvider, pureCardControllerProvider, setSessionCheckIdCardSerialRuleProvider, setPin1ToSignSessionProvider, setPin2ToSignSessionProvider, getSignUsedBrowserBySessionIdProvider, cancelSignUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Builds the ViewModel straight from ready instances, bypassing all providers; get() routes
   * through here so both paths construct it the same way.
   */
  public static SignCardInteractViewModel newInstance(Resources res,
      SignWithCardUseCase signWithCardUseCase, GetSignReturnUriUseCase getSignReturnUriUseCase,
      PureCardController pureCardController,
      SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule,
      SetPin1ToSignSession setPin1ToSignSession, SetPin2ToSignSession setPin2ToSignSession,
      GetSignUsedBrowserBySessionId getSignUsedBrowserBySessionId,
      CancelSignUseCase cancelSignUseCase, SavedStateHandle savedStateHandle) {
    return new SignCardInteractViewModel(res, signWithCardUseCase, getSignReturnUriUseCase, pureCardController, setSessionCheckIdCardSerialRule, setPin1ToSignSession, setPin2ToSignSession, getSignUsedBrowserBySessionId, cancelSignUseCase, savedStateHandle);
  }
}
