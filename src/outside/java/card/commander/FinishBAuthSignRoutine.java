/*
 * A coroutine body that finishes a remote signing session. It turns the receiver's collected
 * signatures into SignReq entries, wraps them with the card's signing certificate in a Sign
 * object, encodes that as UTF-8 JSON and sends it through the session's respond call. Failures are
 * logged to analytics with the signature count and the card's text. The continuation held by the
 * receiver is then resumed with either the session's task or the failure.
 */
package card.commander;

import terminal.PiqCard;
import terminal.Sign;
import terminal.SignReq;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import auth.BAuthV3SignClient;

import java.util.ArrayList;
import java.util.List;

import app.card.CardSessionHandler;
import app.card.SecretReceiver;
import app.auth.session2.SignSession;
import app.card.db.Card;
import app.card.commands.SignHashesCommand;

import app.analytics2.AnalyticsLogger;

public final class FinishBAuthSignRoutine extends SuspendLambda implements Function2 {
   public final SignHashesCommand request;

   @Override
   public final Object invoke(Object a, Object b) {
      FinishBAuthSignRoutine result1 = (FinishBAuthSignRoutine) create((CoroutineScope) a, (Continuation) b);
      return result1.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object x, Continuation y) {
      return new FinishBAuthSignRoutine(this.request, y);
   }

   public FinishBAuthSignRoutine(SignHashesCommand request, Continuation continuation) {
      super(2, continuation);
      this.request = request;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      U5.h_2.Z0(result);

      SignHashesCommand request = this.request;
      SecretReceiver receiver = request.certificate;
      X5.k_2.t(request.signRequests, "signatures");

      CardSessionHandler cardReader = receiver.cardReader;
      SignSession signSession = receiver.signSession;
      BAuthV3SignClient session = signSession.session;
      // The card comes from the sign session, and its esignCert01 is the certificate sent with the
      // signatures.
      Card card = signSession.signRequest;
      X5.k_2.o(card);
      X5.k_2.t(session, "session");
      List signatures = receiver.signatures;
      X5.k_2.t(signatures, "signatures");

      Object outcome;
      try {
         Json json = Json.Default;
         Iterable iterable = (Iterable) signatures;
         // Sizes the list to the number of signatures, or to 10 when the iterable's size is
         // unknown.
         ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         for (SignatureEntry entry : (Iterable<SignatureEntry>) iterable) {
            // Arguments follow the SignReq constructor order: description, hash, to-be-signed
            // hash, then the signature, which stays null for any entry whose sign was never set.
            list.add(new SignReq(entry.descr, entry.hash, entry.tbsHash, entry.sign));
         }
         String esignCert = card.esignCert01;
         Sign sign = new Sign(esignCert, list);
         byte[] bytes = json.encodeToString(Sign.Companion.serializer(), sign).getBytes(Charsets.UTF_8);
         X5.k_2.s(bytes, "getBytes(...)");
         // Sends the encoded bytes together with a fixed version string.
         session.respond(bytes, "stb_sdk.v.3.0");
         outcome = unit;
      } catch (Exception e) {
         // The analytics record holds how many signatures were prepared and the card's text form,
         // to show which payload failed.
         Integer count = signatures.size();
         Pair sizePair = new Pair("signatures.size", count);
         String cardText = card.toString();
         AnalyticsLogger.logError(e, "Error during finishBAuthV3SignClient", "PureTerminalClientDefault.finishBAuthV3SignClient()",
                 MapsKt.mapOf(sizePair, new Pair("card", cardText)));
         outcome = U5.h_2.c0(e);
      }

      // The failure is printed here and is never rethrown.
      Throwable failure = V7.k_2.a(outcome);
      if (failure != null) {
         failure.printStackTrace();
      }

      // A successful response completes the waiting sign request with its task; a failure resumes it with the error
      if (!(outcome instanceof V7.j_2)) {
         String sessionId = receiver.sessionId;
         // The task is looked up again by session id at completion time. If no session matches, a
         // null task is passed on.
         SignSession holder = cardReader.signSessionHolder.findSession(sessionId);
         PiqCard task = holder != null ? holder.task : null;
         V7.k_2 response = new V7.k_2(task);
         ((t8.r_2) receiver.continuation).X(response);
      } else {
         ((t8.r_2) receiver.continuation).X(new V7.k_2(outcome));
      }

      return unit;
   }
}
