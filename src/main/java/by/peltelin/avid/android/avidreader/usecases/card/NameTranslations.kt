/*
 * Holds a name in three forms, bel, rus and latin, each a default FullName unless given, and
 * rebuilds them all by passing every part through one function.
 */
package by.peltelin.avid.android.avidreader.usecases.card

data class NameTranslations(
    val bel: FullName = FullName(),
    val rus: FullName = FullName(),
    val latin: FullName = FullName(),
) {
    fun refine(refineNamePart: (String?) -> String): NameTranslations = copy(
        bel = FullName(
            surname = refineNamePart(bel.surname),
            firstname = refineNamePart(bel.firstname),
            middleName = refineNamePart(bel.middleName),
        ),
        rus = FullName(
            surname = refineNamePart(rus.surname),
            firstname = refineNamePart(rus.firstname),
            middleName = refineNamePart(rus.middleName),
        ),
        latin = FullName(
            surname = refineNamePart(latin.surname),
            firstname = refineNamePart(latin.firstname),
        )
    )
}
