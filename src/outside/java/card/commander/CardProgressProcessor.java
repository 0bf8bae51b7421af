/*
 * Turns transceive progress events into CommandProgress values for the command type now running.
 * Each operation type has its own StepCounter in a fixed map. setCommandType must come first: it
 * picks the type and resets that counter. After that, onProgressEvent feeds each event to the
 * counter and passes its step count and maximum to stateFlow.
 */
package card.commander;

import android.util.Log;

import java.util.Map;

import app.card.commands.CardOperationType;
import app.macro.counter.ImportCardCounter;
import app.macro.counter.MacroStepCounter10;
import app.macro.counter.MacroStepCounter12;
import app.macro.counter.MacroStepCounter13;
import app.macro.counter.MacroStepCounter17;
import app.macro.counter.MacroStepCounter58;
import app.macro.counter.ProcessCardMacroCounter;
import app.macro.counter.SerialMacroCounter;
import app.macro.counter.StepCounter;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.state.machine.N_2;
import app.state.machine.b0_2;

public final class CardProgressProcessor {
   /**
    * state and stateFlow refer to the same object, made once from N_2.b(null).
    */
   public final b0_2 state;
   public CardOperationType currentType;
   /**
    * Filled once in the constructor and only read afterwards, so each type keeps the same counter
    * instance across commands.
    */
   public final Map handlers;
   public final b0_2 stateFlow;

   public CardProgressProcessor() {
      b0_2 flow = N_2.b(null);
      this.stateFlow = flow;
      this.state = flow;
      Pair discoverCard = new Pair(CardOperationType.DiscoverCard, new ImportCardCounter());
      Pair loadProcessCard = new Pair(CardOperationType.LoadProcessCard, new MacroStepCounter58());
      Pair unwrapSecret = new Pair(CardOperationType.UnwrapSecret, new MacroStepCounter13());
      Pair readAndUnwrapSecret = new Pair(CardOperationType.ReadAndUnwrapSecret, new ProcessCardMacroCounter());
      Pair authAndSign = new Pair(CardOperationType.AuthAndSign, new SerialMacroCounter());
      Pair changePin = new Pair(CardOperationType.ChangePin, new MacroStepCounter17());
      Pair unlockPin = new Pair(CardOperationType.UnlockPin, new MacroStepCounter10());
      Pair authByCan = new Pair(CardOperationType.AuthByCan, new MacroStepCounter12());

      Map map = MapsKt.mapOf(new Pair[]{discoverCard, loadProcessCard, unwrapSecret, readAndUnwrapSecret, authAndSign, changePin, unlockPin, authByCan});
      this.handlers = map;
   }

   public final void setCommandType(CardOperationType type) {
      X5.k_2.t(type, "type");
      Log.d("CardControlledProgressProcessor", "setNewCommandType: " + type);
      this.currentType = type;
      Map handlers = this.handlers;
      StepCounter last = (StepCounter) handlers.get(type);
      // A type with no counter is still stored as current, and its events are then ignored.
      if (last != null) {
         last.reset();
      }
   }

   public final void onProgressEvent(TransceiveProgressEvent event) {
      CardOperationType currentType = this.currentType;
      // Events that arrive before any setCommandType, and null events, are dropped.
      if (currentType != null && event != null) {
         Map handlers = this.handlers;
         StepCounter last = (StepCounter) handlers.get(currentType);
         if (last != null) {
            last.onEvent(event.opName, event.type);
            // For example, a counter at 3 of 12 steps gives a CommandProgress whose progress is
            // 0.25.
            CommandProgress progress = new CommandProgress(currentType, last.getStepCount(), last.getMaxSteps());
            this.stateFlow.l(progress);
         }
      }
   }
}
