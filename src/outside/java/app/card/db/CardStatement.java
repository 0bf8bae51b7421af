/*
 * Supplies one of three fixed SQL statements, chosen by $r8$classId: 0 sets apiKey for a given
 * serial, 1 deletes every card, and any other value blanks every apiKey.
 */
package app.card.db;

import b2.D_2;

import l.d_2;

public final class CardStatement extends d_2 {
   public final int $r8$classId;

   public CardStatement(D_2 database, int classId) {
      this.$r8$classId = classId;
      super(database);
   }

   @Override
   public final String e() {
      switch (this.$r8$classId) {
         case 0:
            return "UPDATE Card set apiKey = ? where serial = ?";
         case 1:
            return "DELETE FROM Card";
         default:
            return "UPDATE Card SET apiKey = ''";
      }
   }
}
