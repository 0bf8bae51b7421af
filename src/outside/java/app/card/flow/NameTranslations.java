/*
 * Groups one FullName per translation (bel, rus, latin) and can derive a new set by running a
 * string function over every name part. Equality, hashing and text form cover all three names.
 */
package app.card.flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NameTranslations {
    public final FullName belarusian;
    public final FullName russian;
    public final FullName latin;

    /**
     * Each name must be non-null; a null argument throws before any field is set.
     */
    public NameTranslations(FullName belName, FullName rusName, FullName latinName) {
        Intrinsics.checkNotNullParameter(belName, "bel");
        Intrinsics.checkNotNullParameter(rusName, "rus");
        Intrinsics.checkNotNullParameter(latinName, "latin");
        this.belarusian = belName;
        this.russian = rusName;
        this.latin = latinName;
    }

    /**
     * transform is called once per mapped part and must return a String or null, or the cast
     * fails. For bel and rus, all three parts are mapped.
     */
    public final NameTranslations mapTranslations(Function1 transform) {
        FullName bel = this.belarusian;
        FullName belResult = new FullName((String) transform.invoke(bel.surname), (String) transform.invoke(bel.firstname), (String) transform.invoke(bel.middleName));
        FullName rus = this.russian;
        FullName rusResult = new FullName((String) transform.invoke(rus.surname), (String) transform.invoke(rus.firstname), (String) transform.invoke(rus.middleName));
        FullName lat = this.latin;
        // The Latin middle name is never passed to transform. Mask 4 keeps the mapped surname and
        // firstname and leaves the middle name null.
        return new NameTranslations(belResult, rusResult, new FullName((String) transform.invoke(lat.surname), (String) transform.invoke(lat.firstname), 4));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NameTranslations)) {
            return false;
        }
        NameTranslations translations = (NameTranslations) other;
        if (!Intrinsics.areEqual(this.belarusian, translations.belarusian)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.russian, translations.russian)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latin, translations.latin)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as ((bel * 31) + rus) * 31 + latin in int arithmetic, which may wrap. For
        // example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        int i = this.belarusian.hashCode() * 31;
        return this.latin.hashCode() + ((this.russian.hashCode() + i) * 31);
    }

    @Override
    public final String toString() {
        return "NameTranslations(bel=" + this.belarusian + ", rus=" + this.russian + ", latin=" + this.latin + ")";
    }
}
