/*
 * Reads the stored card and writes its document details into the view model's state flow. If no
 * card is stored, the state becomes NO_CARD. If the card's DG2 data yields no details, the state
 * becomes ERROR. Otherwise the names, sex, birth place, dates and JP2 photo are formatted and
 * written together with HAS_ADDED_CARD. Every write is a compareAndSet retry loop on a copy of the
 * latest state, so fields that other code sets on the state are kept.
 */
package app.details.info

import android.util.Base64
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoContentState
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoUiState
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel
import by.peltelin.avid.android.avidreader.id_card.AsnParser
import by.peltelin.avid.android.avidreader.util.DateUtil
import com.gemalto.jp2.JP2Decoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Загрузка сведений о документе с сохранённой карты в состояние [DetailsInfoViewModel].
 */
internal suspend fun loadDetailsInfo(model: DetailsInfoViewModel) {
  // getOrNull turns a failed lookup into null, and that is handled like no stored card, so the
  // state becomes NO_CARD.
  val state = model.getCurrentStoredCard().getOrNull()
  if (state != null) {
    // A null here means a card exists but its DG2 gave no document details, so the state becomes
    // ERROR instead of NO_CARD.
    val dochandler = state.decodeEidDg2()
    if (dochandler != null) {
      // Locale.ROOT keeps the upper-casing independent of the device language; a missing part reads as unspecified.
      val names = model.cardOwnerNameUseCase(state).refine { it?.uppercase(Locale.ROOT) ?: model.loadingLabel }
      val nameBe: String? = names.bel.firstname
      val nameRu: String? = names.rus.firstname
      val nameLt: String? = names.latin.firstname
      // Each name is shown as Belarusian, Russian and Latin forms on separate lines. The
      // patronymic below has only the first two.
      val nameString: String = "$nameBe\n$nameRu\n$nameLt"

      val surnameBe: String? = names.bel.surname
      val surnameRu: String? = names.rus.surname
      val surnameLt: String? = names.latin.surname
      val surnameString: String = "$surnameBe\n$surnameRu\n$surnameLt"

      val patronymicBe: String? = names.bel.middleName
      val patronymicRu: String? = names.rus.middleName
      val patronymicString: String = "$patronymicBe\n$patronymicRu"

      val decodedDg5: ByteArray? = state.eid_dg5?.let { raw ->
        Base64.decode(raw, Base64.DEFAULT)
      }
      // Without DG5 the sex code is empty. For example "m" becomes "M" and the male string, while
      // "" or any code other than M or F gets the unspecified label.
      val firstChar = decodedDg5?.let { dg5Bytes ->
        AsnParser.parseDG5(dg5Bytes).sex
      } ?: ""
      val genderUpper: String = firstChar.uppercase(Locale.ROOT)

      val isMale: Boolean = genderUpper == "M"
      val unspecifiedLabel: String = model.loadingLabel
      val genderLocalized: String = when {
        isMale -> model.resources.getString(R.string.male_sex)
        genderUpper == "F" -> model.resources.getString(R.string.female_sex)
        else -> unspecifiedLabel
      }

      val placeOfBirth = dochandler.placeOfBirth
      val placeOfBirthDual: String = "${placeOfBirth.be}\n${placeOfBirth.ru}"

      val expiryRaw: String = dochandler.dateOfExpiry
      // dateOfExpiry must have at least 8 characters in yyyyMMdd form, or substring throws. For
      // example "20301231" is shown as "31 12 2030".
      val yearExp: String = expiryRaw.substring(0..3)
      val monthExp: String = expiryRaw.substring(4..5)
      val dayExp: String = expiryRaw.substring(6..7)

      var current: DetailsInfoUiState
      var next: DetailsInfoUiState
      // The new state is rebuilt from the latest value on every pass. The loop retries until
      // compareAndSet succeeds, so an update made between the read and the write is not
      // overwritten.
      do {
        current = model.mutableState.value
        var dateOfBirth: String = state.eid_dg4?.let { raw -> Base64.decode(raw, Base64.DEFAULT) }
          ?.let { bytes -> AsnParser.parseDG4(bytes).dateOfBirth } ?: ""
        // Дата рождения хранится как yyyyMMdd
        if (dateOfBirth.length == 8) {
          // If the date fails to parse, or its length is not 8 (for example empty when DG4 is
          // missing), the raw string is shown as it is.
          val date: Date? = DateUtil.instStringDate(dateOfBirth)
          if (date != null) {
            dateOfBirth = SimpleDateFormat("dd MM yyyy").format(date)
          }
        }
        next = current.copy(
          idNumber = state.lich ?: unspecifiedLabel,
          name = nameString,
          surname = surnameString,
          patronymic = patronymicString,
          placeOfBirth = placeOfBirthDual,
          citizenship = dochandler.citizenship,
          dateOfBirth = dateOfBirth,
          sex = genderLocalized,
          documentNumber = dochandler.serialNumber,
          dateOfExpiry = "$dayExp $monthExp $yearExp",
          photo = JP2Decoder(state.photo?.let { raw -> Base64.decode(raw, Base64.DEFAULT) }).decode(),
          contentState = DetailsInfoContentState.HAS_ADDED_CARD
        )
      } while (!model.mutableState.compareAndSet(current, next))
    } else {
      // This uses the same retry pattern as above, but only contentState changes.
      var current = model.mutableState.value
      var next = current.copy(contentState = DetailsInfoContentState.ERROR)
      while (!model.mutableState.compareAndSet(current, next)) {
        current = model.mutableState.value
        next = current.copy(contentState = DetailsInfoContentState.ERROR)
      }
    }
  } else {
    var current = model.mutableState.value
    var next = current.copy(contentState = DetailsInfoContentState.NO_CARD)
    while (!model.mutableState.compareAndSet(current, next)) {
      current = model.mutableState.value
      next = current.copy(contentState = DetailsInfoContentState.NO_CARD)
    }
  }
}
