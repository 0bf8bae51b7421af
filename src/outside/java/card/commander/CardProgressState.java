/*
 * Mutable holder for the last card reported as loaded and for the listener that is told about
 * newly loaded cards.
 */
package card.commander;

import progress.ProgressListener;
import progress.ProgressState;

import app.card.db.Card;

public final class CardProgressState implements ProgressState {
   public Card lastSentProgress;
   public ProgressListener progressListener;
}
