/*
 * Immutable value holding three name objects and an extra string field.
 */
package by.peltelin.avid.android.avidreader.id_card.data

data class DataDG3(val be: NameBe,
                   val ru: NameRu,
                   val la: NameLa,
                   val random: String) {}
