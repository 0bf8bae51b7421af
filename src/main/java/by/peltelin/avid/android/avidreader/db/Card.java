/*
 * Holds one card record as an int uid and 33 nullable strings; most can be changed through public
 * fields or setters, while expDate, birthdate and sn are final. writeToParcel writes uid and then
 * every string in one fixed order, and CREATOR reads them back in that order straight into the
 * full constructor, so the three must change together. Two shorter constructors pass through to
 * the full one, using a bit mask to drop chosen inputs as null. equals, hashCode and toString
 * cover the same 34 fields, and decodeEidDg2 turns Base64 text in eid_dg2 into a Document through
 * AsnParser.
 */
package by.peltelin.avid.android.avidreader.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import by.peltelin.avid.android.avidreader.id_card.AsnParser;
import by.peltelin.avid.android.avidreader.id_card.data.DataDG2;
import by.peltelin.avid.android.avidreader.id_card.data.Document;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class Card implements Parcelable {
   /**
    * Its read order must match writeToParcel field for field.
    */
   public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
      @Override
      public Card createFromParcel(Parcel in) {
         // Java evaluates arguments left to right, so the readInt and the 33 readString calls run
         // in the order writeToParcel wrote them, and each value lands in the constructor
         // parameter of the same position. Adding a field means adding one read here at the
         // matching place.
         return new Card(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
      }

      @Override
      public Card[] newArray(int size) {
         // Returns an array of nulls of the requested size; no Card objects are made here.
         return new Card[size];
      }
   };
   /**
    * Mutable and covered by equals, hashCode and the parcel like the other fields, but the mask
    * constructors always pass null for it, so it has to be assigned afterwards when needed.
    */
   public String apiKey;
   /**
    * Final with no setter, and the mask constructors pass null for it, so a Card built through
    * them keeps a null birthdate for its whole life; the same holds for expDate and sn.
    */
   public final String birthdate;
   public String cfg;
   public String dsc;
   public String eid_dg1;
   /**
    * Must hold Base64 text for decodeEidDg2 to succeed; no other field is decoded in this class.
    */
   public String eid_dg2;
   public String eid_dg3;
   public String eid_dg4;
   public String eid_dg5;
   public String eid_dg6;
   /**
    * isUnderage reads only this field; esign_cert11 plays no part in its result.
    */
   public String esign_cert01;
   public String esign_cert11;
   public String esign_name;
   public String esign_skid01;
   public String esign_skid11;
   /**
    * Kept as plain text; nothing in this class parses it as a date.
    */
   public final String expDate;
   public String lich;
   public String mrtd_com;
   public String mrtd_dg1;
   public String mrtd_dg11;
   public String mrtd_dg12;
   public String mrtd_dg14;
   public String mrtd_dg15;
   public String mrtd_dg2;
   public String mrtd_sod;
   public String nameBe;
   public String nameLa;
   public String nameRu;
   /**
    * hasPhoto tests only its length. In the mask constructor it is tied to bit 0x40000000, and bit
    * 0x20000000 is never tested there.
    */
   public String photo;
   /**
    * Written last to the parcel and added last in hashCode, with no multiply by 31 after it.
    */
   public final String sn;
   public String serial;
   public String so;
   public String ds;
   /**
    * Not set from the constructor parameters when the defaults-mask constructor is used; that path
    * always passes 0.
    */
   public int uid;

   // Room's generated CardDao_Impl reads and writes the columns through these accessors.
   public int getUid() { return uid; }
   /**
    * uid, like every field with a setter here, feeds equals and hashCode, so changing it on a Card
    * already stored as a key in a hash-based collection leaves it in its old bucket, where lookups
    * no longer find it.
    */
   public void setUid(int uid) { this.uid = uid; }
   public String getSerial() { return serial; }
   public void setSerial(String serial) { this.serial = serial; }
   public String getNameBe() { return nameBe; }
   public void setNameBe(String nameBe) { this.nameBe = nameBe; }
   public String getNameRu() { return nameRu; }
   public void setNameRu(String nameRu) { this.nameRu = nameRu; }
   public String getNameLa() { return nameLa; }
   public void setNameLa(String nameLa) { this.nameLa = nameLa; }
   public String getLich() { return lich; }
   public void setLich(String lich) { this.lich = lich; }
   public String getCfg() { return cfg; }
   public void setCfg(String cfg) { this.cfg = cfg; }
   public String getSo() { return so; }
   public void setSo(String so) { this.so = so; }
   public String getDs() { return ds; }
   public void setDs(String ds) { this.ds = ds; }
   public String getDsc() { return dsc; }
   public void setDsc(String dsc) { this.dsc = dsc; }
   public String getEid_dg1() { return eid_dg1; }
   public void setEid_dg1(String eid_dg1) { this.eid_dg1 = eid_dg1; }
   public String getEid_dg2() { return eid_dg2; }
   public void setEid_dg2(String eid_dg2) { this.eid_dg2 = eid_dg2; }
   public String getEid_dg3() { return eid_dg3; }
   public void setEid_dg3(String eid_dg3) { this.eid_dg3 = eid_dg3; }
   public String getEid_dg4() { return eid_dg4; }
   public void setEid_dg4(String eid_dg4) { this.eid_dg4 = eid_dg4; }
   public String getEid_dg5() { return eid_dg5; }
   public void setEid_dg5(String eid_dg5) { this.eid_dg5 = eid_dg5; }
   public String getEid_dg6() { return eid_dg6; }
   public void setEid_dg6(String eid_dg6) { this.eid_dg6 = eid_dg6; }
   public String getEsign_name() { return esign_name; }
   public void setEsign_name(String esign_name) { this.esign_name = esign_name; }
   public String getEsign_cert01() { return esign_cert01; }
   public void setEsign_cert01(String esign_cert01) { this.esign_cert01 = esign_cert01; }
   public String getEsign_skid01() { return esign_skid01; }
   public void setEsign_skid01(String esign_skid01) { this.esign_skid01 = esign_skid01; }
   public String getEsign_cert11() { return esign_cert11; }
   public void setEsign_cert11(String esign_cert11) { this.esign_cert11 = esign_cert11; }
   public String getEsign_skid11() { return esign_skid11; }
   public void setEsign_skid11(String esign_skid11) { this.esign_skid11 = esign_skid11; }
   public String getMrtd_com() { return mrtd_com; }
   public void setMrtd_com(String mrtd_com) { this.mrtd_com = mrtd_com; }
   public String getMrtd_sod() { return mrtd_sod; }
   public void setMrtd_sod(String mrtd_sod) { this.mrtd_sod = mrtd_sod; }
   public String getMrtd_dg1() { return mrtd_dg1; }
   public void setMrtd_dg1(String mrtd_dg1) { this.mrtd_dg1 = mrtd_dg1; }
   public String getMrtd_dg2() { return mrtd_dg2; }
   public void setMrtd_dg2(String mrtd_dg2) { this.mrtd_dg2 = mrtd_dg2; }
   public String getMrtd_dg11() { return mrtd_dg11; }
   public void setMrtd_dg11(String mrtd_dg11) { this.mrtd_dg11 = mrtd_dg11; }
   public String getMrtd_dg12() { return mrtd_dg12; }
   public void setMrtd_dg12(String mrtd_dg12) { this.mrtd_dg12 = mrtd_dg12; }
   public String getMrtd_dg14() { return mrtd_dg14; }
   public void setMrtd_dg14(String mrtd_dg14) { this.mrtd_dg14 = mrtd_dg14; }
   public String getMrtd_dg15() { return mrtd_dg15; }
   public void setMrtd_dg15(String mrtd_dg15) { this.mrtd_dg15 = mrtd_dg15; }
   public String getApiKey() { return apiKey; }
   public void setApiKey(String apiKey) { this.apiKey = apiKey; }
   public String getPhoto() { return photo; }
   /**
    * An empty string here makes hasPhoto return false, the same as null.
    */
   public void setPhoto(String photo) { this.photo = photo; }

   /**
    * Passing -1 sets every bit of the mask. Every field is then null, uid is 0, and the empty card
    * has no apiKey, expDate, birthdate or sn.
    */
   public Card() {
      // Delegates to the mask constructor, which then calls the full constructor with uid 0; the
      // null arguments end up null whether or not the mask drops them.
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1);
   }

   /**
    * Returns null only when eid_dg2 is null. The string is decoded with the DEFAULT Base64 flags,
    * and malformed Base64 throws IllegalArgumentException rather than returning null.
    */
   public final Document decodeEidDg2() {
      // Reads the public field once into a local, so the null test and the decode use the same
      // value.
      String encoded = this.eid_dg2;
      Document result = null;
      byte[] bytes;
      if (encoded != null) {
         bytes = Base64.decode(encoded, 0);
      } else {
         bytes = null;
      }

      // bytes is null only when eid_dg2 was null, since Base64.decode either returns an array or
      // throws.
      if (bytes != null) {
         // Any failure while decoding the message propagates to the caller.
         DataDG2 data = AsnParser.INSTANCE.parseDG2(bytes);
         // A new Document is built on every call and nothing is cached, so repeated calls decode
         // and parse again.
         result = new Document(data);
      }

      return result;
   }

   /**
    * A blank certificate counts as missing, so whitespace alone still returns true.
    */
   public final boolean isUnderage() {
      String cert = this.esign_cert01;
      // For example, "" and "   " both give true, while any text with a non-whitespace character
      // gives false.
      return cert == null || StringsKt.isBlank(cert);
   }

   /**
    * Only null or zero length count as no photo; a whitespace-only string counts as present. This
    * is not the blank check that hasNoEsignCert uses.
    */
   public final boolean hasPhoto() {
      CharSequence photo = this.photo;
      // The content is never decoded or checked; any text of length one or more counts.
      return !(photo == null || photo.length() == 0);
   }

   /**
    * Stores every argument as given, with no null or format checks. expDate, birthdate and sn are
    * final and can be set only here.
    */
   public Card(int uid, String serial, String nameBe, String nameRu, String nameLa, String lich, String cfg, String so, String ds, String dsc, String eid_dg1, String eid_dg2, String eid_dg3, String eid_dg4, String eid_dg5, String eid_dg6, String esign_name, String esign_cert01, String esign_skid01, String esign_cert11, String esign_skid11, String mrtd_com, String mrtd_sod, String mrtd_dg1, String mrtd_dg2, String mrtd_dg11, String mrtd_dg12, String mrtd_dg14, String mrtd_dg15, String apiKey, String photo, String expDate, String birthdate, String sn) {
      // Parameters follow the parcel order, which lets the creator pass each read straight through
      // without reordering.
      this.uid = uid;
      this.serial = serial;
      this.nameBe = nameBe;
      this.nameRu = nameRu;
      this.nameLa = nameLa;
      this.lich = lich;
      this.cfg = cfg;
      this.so = so;
      this.ds = ds;
      this.dsc = dsc;
      this.eid_dg1 = eid_dg1;
      this.eid_dg2 = eid_dg2;
      this.eid_dg3 = eid_dg3;
      this.eid_dg4 = eid_dg4;
      this.eid_dg5 = eid_dg5;
      this.eid_dg6 = eid_dg6;
      this.esign_name = esign_name;
      this.esign_cert01 = esign_cert01;
      this.esign_skid01 = esign_skid01;
      this.esign_cert11 = esign_cert11;
      this.esign_skid11 = esign_skid11;
      this.mrtd_com = mrtd_com;
      this.mrtd_sod = mrtd_sod;
      this.mrtd_dg1 = mrtd_dg1;
      this.mrtd_dg2 = mrtd_dg2;
      this.mrtd_dg11 = mrtd_dg11;
      this.mrtd_dg12 = mrtd_dg12;
      this.mrtd_dg14 = mrtd_dg14;
      this.mrtd_dg15 = mrtd_dg15;
      this.apiKey = apiKey;
      this.photo = photo;
      this.expDate = expDate;
      this.birthdate = birthdate;
      this.sn = sn;
   }

   // Each set bit in defaults leaves the matching field null; uid is always 0 and
   // apiKey, expDate, birthdate and sn are always null.
   public Card(String serial, String nameBe, String nameRu, String nameLa, String lich, String cfg, String so, String ds, String dsc, String eid_dg1, String eid_dg2, String eid_dg3, String eid_dg4, String eid_dg5, String eid_dg6, String esign_name, String esign_cert01, String esign_skid01, String esign_cert11, String esign_skid11, String mrtd_com, String mrtd_sod, String mrtd_dg1, String mrtd_dg2, String mrtd_dg11, String mrtd_dg12, String mrtd_dg14, String mrtd_dg15, String photo, int defaults) {
      // Bit 0x1 is never read. Bits 0x2 to 0x10000000 map in order from serial to mrtd_dg15, and
      // 0x40000000 maps to photo. For example, defaults = 0x40000002 leaves serial and photo null
      // and keeps the rest. apiKey, expDate, birthdate and sn are passed as null whatever the mask
      // holds.
      this(0, (defaults & 2) != 0 ? null : serial, (defaults & 4) != 0 ? null : nameBe, (defaults & 8) != 0 ? null : nameRu,
              (defaults & 0x10) != 0 ? null : nameLa, (defaults & 0x20) != 0 ? null : lich, (defaults & 0x40) != 0 ? null : cfg,
              (defaults & 0x80) != 0 ? null : so, (defaults & 0x100) != 0 ? null : ds, (defaults & 0x200) != 0 ? null : dsc,
              (defaults & 0x400) != 0 ? null : eid_dg1, (defaults & 0x800) != 0 ? null : eid_dg2, (defaults & 0x1000) != 0 ? null : eid_dg3,
              (defaults & 0x2000) != 0 ? null : eid_dg4, (defaults & 0x4000) != 0 ? null : eid_dg5, (0x8000 & defaults) != 0 ? null : eid_dg6,
              (0x10000 & defaults) != 0 ? null : esign_name, (0x20000 & defaults) != 0 ? null : esign_cert01, (0x40000 & defaults) != 0 ? null : esign_skid01,
              (0x80000 & defaults) != 0 ? null : esign_cert11, (0x100000 & defaults) != 0 ? null : esign_skid11, (0x200000 & defaults) != 0 ? null : mrtd_com,
              (0x400000 & defaults) != 0 ? null : mrtd_sod, (0x800000 & defaults) != 0 ? null : mrtd_dg1, (0x1000000 & defaults) != 0 ? null : mrtd_dg2,
              (0x2000000 & defaults) != 0 ? null : mrtd_dg11, (0x4000000 & defaults) != 0 ? null : mrtd_dg12, (0x8000000 & defaults) != 0 ? null : mrtd_dg14,
              (0x10000000 & defaults) != 0 ? null : mrtd_dg15, null, (defaults & 0x40000000) != 0 ? null : photo, null, null, null);
   }

   @Override
   public final int describeContents() {
      // Returns 0 because the parcel holds only an int and strings, with no file descriptors.
      return 0;
   }

   /**
    * Compares uid and then every string field, with nulls counting as equal. It uses the same
    * field set as hashCode, so any new field must go into both methods.
    */
   @Override
   public final boolean equals(Object other) {
      // Card is final, so the instanceof test below can never admit a subclass, and equality stays
      // symmetric.
      if (this == other) {
         return true;
      } else if (!(other instanceof Card)) {
         return false;
      } else {
         Card that = (Card) other;
         // uid is compared first as a plain int; the first mismatch in the chain returns false
         // without looking at later fields.
         if (this.uid != that.uid) {
            return false;
         } else if (!Intrinsics.areEqual(this.serial, that.serial)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameBe, that.nameBe)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameRu, that.nameRu)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameLa, that.nameLa)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lich, that.lich)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cfg, that.cfg)) {
            return false;
         } else if (!Intrinsics.areEqual(this.so, that.so)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ds, that.ds)) {
            return false;
         } else if (!Intrinsics.areEqual(this.dsc, that.dsc)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eid_dg1, that.eid_dg1)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eid_dg2, that.eid_dg2)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eid_dg3, that.eid_dg3)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eid_dg4, that.eid_dg4)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eid_dg5, that.eid_dg5)) {
            return false;
         } else if (!Intrinsics.areEqual(this.eid_dg6, that.eid_dg6)) {
            return false;
         } else if (!Intrinsics.areEqual(this.esign_name, that.esign_name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.esign_cert01, that.esign_cert01)) {
            return false;
         } else if (!Intrinsics.areEqual(this.esign_skid01, that.esign_skid01)) {
            return false;
         } else if (!Intrinsics.areEqual(this.esign_cert11, that.esign_cert11)) {
            return false;
         } else if (!Intrinsics.areEqual(this.esign_skid11, that.esign_skid11)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_com, that.mrtd_com)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_sod, that.mrtd_sod)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_dg1, that.mrtd_dg1)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_dg2, that.mrtd_dg2)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_dg11, that.mrtd_dg11)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_dg12, that.mrtd_dg12)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_dg14, that.mrtd_dg14)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mrtd_dg15, that.mrtd_dg15)) {
            return false;
         } else if (!Intrinsics.areEqual(this.apiKey, that.apiKey)) {
            return false;
         } else if (!Intrinsics.areEqual(this.photo, that.photo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.expDate, that.expDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.birthdate, that.birthdate)) {
            return false;
         } else {
            // Reached only when uid and the 32 earlier strings all match, so the sn comparison
            // alone decides the result.
            return Intrinsics.areEqual(this.sn, that.sn);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Multiplies by 31 after each field, with null counting as 0; sn is added last with no
      // multiply. Reordering the fields changes every hash value.
      int result = this.uid * 31;
      // For example, uid = 1 gives 31 above; with serial = "A" (hash 65) this line gives (31 + 65)
      // * 31 = 2976, and with serial null it gives 31 * 31 = 961. Each later line repeats the
      // step, and the int product wraps around on overflow, which is allowed for a hash code.
      result = (result + (this.serial == null ? 0 : this.serial.hashCode())) * 31;
      result = (result + (this.nameBe == null ? 0 : this.nameBe.hashCode())) * 31;
      result = (result + (this.nameRu == null ? 0 : this.nameRu.hashCode())) * 31;
      result = (result + (this.nameLa == null ? 0 : this.nameLa.hashCode())) * 31;
      result = (result + (this.lich == null ? 0 : this.lich.hashCode())) * 31;
      result = (result + (this.cfg == null ? 0 : this.cfg.hashCode())) * 31;
      result = (result + (this.so == null ? 0 : this.so.hashCode())) * 31;
      result = (result + (this.ds == null ? 0 : this.ds.hashCode())) * 31;
      result = (result + (this.dsc == null ? 0 : this.dsc.hashCode())) * 31;
      result = (result + (this.eid_dg1 == null ? 0 : this.eid_dg1.hashCode())) * 31;
      result = (result + (this.eid_dg2 == null ? 0 : this.eid_dg2.hashCode())) * 31;
      result = (result + (this.eid_dg3 == null ? 0 : this.eid_dg3.hashCode())) * 31;
      result = (result + (this.eid_dg4 == null ? 0 : this.eid_dg4.hashCode())) * 31;
      result = (result + (this.eid_dg5 == null ? 0 : this.eid_dg5.hashCode())) * 31;
      result = (result + (this.eid_dg6 == null ? 0 : this.eid_dg6.hashCode())) * 31;
      result = (result + (this.esign_name == null ? 0 : this.esign_name.hashCode())) * 31;
      result = (result + (this.esign_cert01 == null ? 0 : this.esign_cert01.hashCode())) * 31;
      result = (result + (this.esign_skid01 == null ? 0 : this.esign_skid01.hashCode())) * 31;
      result = (result + (this.esign_cert11 == null ? 0 : this.esign_cert11.hashCode())) * 31;
      result = (result + (this.esign_skid11 == null ? 0 : this.esign_skid11.hashCode())) * 31;
      result = (result + (this.mrtd_com == null ? 0 : this.mrtd_com.hashCode())) * 31;
      result = (result + (this.mrtd_sod == null ? 0 : this.mrtd_sod.hashCode())) * 31;
      result = (result + (this.mrtd_dg1 == null ? 0 : this.mrtd_dg1.hashCode())) * 31;
      result = (result + (this.mrtd_dg2 == null ? 0 : this.mrtd_dg2.hashCode())) * 31;
      result = (result + (this.mrtd_dg11 == null ? 0 : this.mrtd_dg11.hashCode())) * 31;
      result = (result + (this.mrtd_dg12 == null ? 0 : this.mrtd_dg12.hashCode())) * 31;
      result = (result + (this.mrtd_dg14 == null ? 0 : this.mrtd_dg14.hashCode())) * 31;
      result = (result + (this.mrtd_dg15 == null ? 0 : this.mrtd_dg15.hashCode())) * 31;
      result = (result + (this.apiKey == null ? 0 : this.apiKey.hashCode())) * 31;
      result = (result + (this.photo == null ? 0 : this.photo.hashCode())) * 31;
      result = (result + (this.expDate == null ? 0 : this.expDate.hashCode())) * 31;
      result = (result + (this.birthdate == null ? 0 : this.birthdate.hashCode())) * 31;
      // With uid 0 and every other field null, result stays 0 through all the multiplies, so the
      // hash is exactly sn.hashCode().
      return result + (this.sn != null ? this.sn.hashCode() : 0);
   }

   @Override
   public final String toString() {
      // String concatenation prints a null field as the text null, so a null value and the string
      // "null" give the same output.
      return "Card(uid=" + this.uid + ", serial=" + this.serial + ", nameBe=" + this.nameBe + ", nameRu=" + this.nameRu + ", nameLa=" + this.nameLa + ", lich=" + this.lich + ", cfg=" + this.cfg + ", so=" + this.so + ", ds=" + this.ds + ", dsc=" + this.dsc + ", eid_dg1=" + this.eid_dg1 + ", eid_dg2=" + this.eid_dg2 + ", eid_dg3=" + this.eid_dg3 + ", eid_dg4=" + this.eid_dg4 + ", eid_dg5=" + this.eid_dg5 + ", eid_dg6=" + this.eid_dg6 + ", esign_name=" + this.esign_name + ", esign_cert01=" + this.esign_cert01 + ", esign_skid01=" + this.esign_skid01 + ", esign_cert11=" + this.esign_cert11 + ", esign_skid11=" + this.esign_skid11 + ", mrtd_com=" + this.mrtd_com + ", mrtd_sod=" + this.mrtd_sod + ", mrtd_dg1=" + this.mrtd_dg1 + ", mrtd_dg2=" + this.mrtd_dg2 + ", mrtd_dg11=" + this.mrtd_dg11 + ", mrtd_dg12=" + this.mrtd_dg12 + ", mrtd_dg14=" + this.mrtd_dg14 + ", mrtd_dg15=" + this.mrtd_dg15 + ", apiKey=" + this.apiKey + ", photo=" + this.photo + ", expDate=" + this.expDate + ", birthdate=" + this.birthdate + ", sn=" + this.sn + ")";
   }

   /**
    * The order here is the wire format. The creator must read uid first and then the 33 strings in
    * exactly this order, or every later field shifts. writeString accepts null, so null fields
    * come back as null.
    */
   @Override
   public final void writeToParcel(Parcel out, int flags) {
      // flags is never read, so the written data is the same for every flags value.
      out.writeInt(this.uid);
      out.writeString(this.serial);
      out.writeString(this.nameBe);
      out.writeString(this.nameRu);
      out.writeString(this.nameLa);
      out.writeString(this.lich);
      out.writeString(this.cfg);
      out.writeString(this.so);
      out.writeString(this.ds);
      out.writeString(this.dsc);
      out.writeString(this.eid_dg1);
      out.writeString(this.eid_dg2);
      out.writeString(this.eid_dg3);
      out.writeString(this.eid_dg4);
      out.writeString(this.eid_dg5);
      out.writeString(this.eid_dg6);
      out.writeString(this.esign_name);
      out.writeString(this.esign_cert01);
      out.writeString(this.esign_skid01);
      out.writeString(this.esign_cert11);
      out.writeString(this.esign_skid11);
      out.writeString(this.mrtd_com);
      out.writeString(this.mrtd_sod);
      out.writeString(this.mrtd_dg1);
      out.writeString(this.mrtd_dg2);
      out.writeString(this.mrtd_dg11);
      out.writeString(this.mrtd_dg12);
      out.writeString(this.mrtd_dg14);
      out.writeString(this.mrtd_dg15);
      out.writeString(this.apiKey);
      out.writeString(this.photo);
      out.writeString(this.expDate);
      out.writeString(this.birthdate);
      // sn is written last, matching the last readString in the creator and the last parameter of
      // the full constructor.
      out.writeString(this.sn);
   }
}
