/*
 * Parses an X.500 principal string into CertInfoReqs: it finds each uppercase KEY= marker, slices
 * the fields from the end of the string backwards into a map, then picks out the known attribute
 * keys.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import by.peltelin.avid.android.avidreader.terminal.CertInfoReqs

fun x500PrincipalToCertInfoReqs(x500Principal: String): CertInfoReqs {
    val fieldSeparatorRegex = Regex("""[,\s{2}]*[A-Z]+=""")
    // Reversed so each field runs from its marker to the end of the remaining text; for example
    // "CN=Ann, O=Org" yields "O=Org" first, then "CN=Ann".
    val occurrences = fieldSeparatorRegex.findAll(x500Principal).toList().asReversed()
    val map = mutableMapOf<String, String>()
    var left = x500Principal
    for(occurrence in occurrences) {
        val subject = left.substring(occurrence.range.first).trimStart(',').trim()
        val tpos = subject.indexOf('=')
        val key = subject.substring(0, tpos)
        val value = subject.substring(tpos + 1).trimStart('"').let {
            if (it.endsWith('"')) it.take(it.length - 1) else it
        }.
        // unescape quotes inside the value
            replace("\\\"", "\"")

        // Fields are read right to left, so a repeated key keeps its leftmost value.
        map[key] = value
        left = left.substring(0, occurrence.range.first)
    }
    return CertInfoReqs(
        map["CN"],
        map["O"],
        map["OU"],
        map["L"],
        map["ST"],
        map["C"],
        map["DC"],
        map["STREET"],
        map["EMAILADDRESS"]
    )
}
