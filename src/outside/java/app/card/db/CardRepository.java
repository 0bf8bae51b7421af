/*
 * Reads the card table through the DAO's database. The constructor builds an observable query of
 * all cards, largest uid first, while countCards and getAllCards each run a one-off query and map
 * the cursor by hand. Both one-off queries close the cursor and call g() on the query object in a
 * finally block, so cleanup happens on success and on a thrown exception alike. The cardDao passed
 * in must be a CardDaoImpl, because the constructor and both methods cast it to reach its
 * database.
 */
package app.card.db;

import android.database.Cursor;

import androidx.lifecycle.Z_2;

import app.navigation.cache.CardDaoImpl;
import app.scan.TaskCallable;

import b2.D_2;
import b2.H_2;

import java.util.ArrayList;

public final class CardRepository {
   /**
    * Kept for the query methods, which cast it to CardDaoImpl on each call, so another CardDao
    * implementation would fail with ClassCastException there as well as in the constructor.
    */
   public final CardDao cardDao;
   /**
    * Wraps a flow built over the "card" table with the same query text as getAllCards, so it
    * carries the same ordering by descending uid.
    */
   public final w8.h_2 allCards;

   public CardRepository(CardDao cardDao) {
      X5.k_2.t(cardDao, "cardDao");
      this.cardDao = cardDao;
      CardDaoImpl dao = (CardDaoImpl)cardDao;
      // Rows are ordered by uid descending, so a card with uid 7 comes before one with uid 3.
      H_2 query = H_2.f(0, "SELECT * FROM card ORDER BY uid desc");
      D_2 database = (D_2)dao.database;
      String[] tables = {"card"};
      // TaskCallable receives the DAO, the selector 1 and the query, and the flow is given it as
      // the work to run for the "card" table.
      TaskCallable callable = new TaskCallable(dao, 1, query);
      b2.f_2 flow = new b2.f_2(false, database, tables, callable, null);
      this.allCards = new w8.h_2(flow);
   }

   /**
    * Reads the single count row; if moveToFirst finds no row the method returns 0 instead of
    * reading column 0.
    */
   public final int countCards() {
      CardDaoImpl dao = (CardDaoImpl)this.cardDao;
      dao.getClass();
      H_2 query = H_2.f(0, "SELECT count(*) FROM card");
      D_2 database = (D_2)dao.database;
      database.b();
      Cursor cursor = Z_2.f0(database, query);

      try {
         return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
         cursor.close();
         query.g();
      }
   }

   /**
    * Builds one Card per cursor row in query order, largest uid first; an empty table gives an
    * empty list, not null.
    */
   public final ArrayList getAllCards() {
      CardDaoImpl dao = (CardDaoImpl)this.cardDao;
      dao.getClass();
      H_2 query = H_2.f(0, "SELECT * FROM card ORDER BY uid desc");
      D_2 database = (D_2)dao.database;
      database.b();
      Cursor cursor = Z_2.f0(database, query);
      ArrayList list;

      try {
         // Each column index is looked up by name once, before the loop, so every row reads by
         // index; if "uid" were at index 0, every row would read getInt(0).
         int uidColumn = j5.a_2.y0(cursor, "uid");
         int serialColumn = j5.a_2.y0(cursor, "serial");
         int nameBeColumn = j5.a_2.y0(cursor, "nameBe");
         int nameRuColumn = j5.a_2.y0(cursor, "nameRu");
         int nameLaColumn = j5.a_2.y0(cursor, "nameLa");
         int lichColumn = j5.a_2.y0(cursor, "lich");
         int cfgColumn = j5.a_2.y0(cursor, "cfg");
         int soColumn = j5.a_2.y0(cursor, "so");
         int dsColumn = j5.a_2.y0(cursor, "ds");
         int dscColumn = j5.a_2.y0(cursor, "dsc");
         int eidDg1Column = j5.a_2.y0(cursor, "eid_dg1");
         int eidDg2Column = j5.a_2.y0(cursor, "eid_dg2");
         int eidDg3Column = j5.a_2.y0(cursor, "eid_dg3");
         int eidDg4Column = j5.a_2.y0(cursor, "eid_dg4");
         int eidDg5Column = j5.a_2.y0(cursor, "eid_dg5");
         int eidDg6Column = j5.a_2.y0(cursor, "eid_dg6");
         int esignNameColumn = j5.a_2.y0(cursor, "esign_name");
         int esignCert01Column = j5.a_2.y0(cursor, "esign_cert01");
         int esignSkid01Column = j5.a_2.y0(cursor, "esign_skid01");
         int esignCert11Column = j5.a_2.y0(cursor, "esign_cert11");
         int esignSkid11Column = j5.a_2.y0(cursor, "esign_skid11");
         int mrtdComColumn = j5.a_2.y0(cursor, "mrtd_com");
         int mrtdSodColumn = j5.a_2.y0(cursor, "mrtd_sod");
         int mrtdDg1Column = j5.a_2.y0(cursor, "mrtd_dg1");
         int mrtdDg2Column = j5.a_2.y0(cursor, "mrtd_dg2");
         int mrtdDg11Column = j5.a_2.y0(cursor, "mrtd_dg11");
         int mrtdDg12Column = j5.a_2.y0(cursor, "mrtd_dg12");
         int mrtdDg14Column = j5.a_2.y0(cursor, "mrtd_dg14");
         int mrtdDg15Column = j5.a_2.y0(cursor, "mrtd_dg15");
         int apiKeyColumn = j5.a_2.y0(cursor, "apiKey");
         int photoColumn = j5.a_2.y0(cursor, "photo");
         // The cursor's row count sizes the list up front, so 30 rows give an initial capacity of
         // 30.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            Card card = new Card();
            // uid is read with getInt and has no isNull branch, unlike the other columns.
            card.uid = cursor.getInt(uidColumn);
            // Each remaining column maps SQL NULL to a Java null rather than calling getString on
            // it, so an absent value stays apart from an empty string.
            card.serial = cursor.isNull(serialColumn) ? null : cursor.getString(serialColumn);
            card.nameBe = cursor.isNull(nameBeColumn) ? null : cursor.getString(nameBeColumn);
            card.nameRu = cursor.isNull(nameRuColumn) ? null : cursor.getString(nameRuColumn);
            card.nameLa = cursor.isNull(nameLaColumn) ? null : cursor.getString(nameLaColumn);
            card.lich = cursor.isNull(lichColumn) ? null : cursor.getString(lichColumn);
            card.cfg = cursor.isNull(cfgColumn) ? null : cursor.getString(cfgColumn);
            card.so = cursor.isNull(soColumn) ? null : cursor.getString(soColumn);
            card.ds = cursor.isNull(dsColumn) ? null : cursor.getString(dsColumn);
            card.dsc = cursor.isNull(dscColumn) ? null : cursor.getString(dscColumn);
            card.eid_dg1 = cursor.isNull(eidDg1Column) ? null : cursor.getString(eidDg1Column);
            card.eid_dg2 = cursor.isNull(eidDg2Column) ? null : cursor.getString(eidDg2Column);
            card.eid_dg3 = cursor.isNull(eidDg3Column) ? null : cursor.getString(eidDg3Column);
            card.eid_dg4 = cursor.isNull(eidDg4Column) ? null : cursor.getString(eidDg4Column);
            card.eid_dg5 = cursor.isNull(eidDg5Column) ? null : cursor.getString(eidDg5Column);
            card.eid_dg6 = cursor.isNull(eidDg6Column) ? null : cursor.getString(eidDg6Column);
            card.esign_name = cursor.isNull(esignNameColumn) ? null : cursor.getString(esignNameColumn);
            card.esign_cert01 = cursor.isNull(esignCert01Column) ? null : cursor.getString(esignCert01Column);
            card.esign_skid01 = cursor.isNull(esignSkid01Column) ? null : cursor.getString(esignSkid01Column);
            card.esign_cert11 = cursor.isNull(esignCert11Column) ? null : cursor.getString(esignCert11Column);
            card.esign_skid11 = cursor.isNull(esignSkid11Column) ? null : cursor.getString(esignSkid11Column);
            card.mrtd_com = cursor.isNull(mrtdComColumn) ? null : cursor.getString(mrtdComColumn);
            card.mrtd_sod = cursor.isNull(mrtdSodColumn) ? null : cursor.getString(mrtdSodColumn);
            card.mrtd_dg1 = cursor.isNull(mrtdDg1Column) ? null : cursor.getString(mrtdDg1Column);
            card.mrtd_dg2 = cursor.isNull(mrtdDg2Column) ? null : cursor.getString(mrtdDg2Column);
            card.mrtd_dg11 = cursor.isNull(mrtdDg11Column) ? null : cursor.getString(mrtdDg11Column);
            card.mrtd_dg12 = cursor.isNull(mrtdDg12Column) ? null : cursor.getString(mrtdDg12Column);
            card.mrtd_dg14 = cursor.isNull(mrtdDg14Column) ? null : cursor.getString(mrtdDg14Column);
            card.mrtd_dg15 = cursor.isNull(mrtdDg15Column) ? null : cursor.getString(mrtdDg15Column);
            card.apiKey = cursor.isNull(apiKeyColumn) ? null : cursor.getString(apiKeyColumn);
            card.photo = cursor.isNull(photoColumn) ? null : cursor.getString(photoColumn);
            list.add(card);
         }
      } finally {
         // The list is returned only after this cleanup has run.
         cursor.close();
         query.g();
      }

      return list;
   }
}
