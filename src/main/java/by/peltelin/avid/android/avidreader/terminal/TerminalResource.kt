/*
 * Holds a fixed catalogue of terminals keyed by id, each turning a base API address into register,
 * detach, push-channel and session endpoints, plus a display name in three languages. Companion
 * helpers keep a per-terminal API key register as a JSON string. Each helper decodes that string,
 * reads or changes it, and re-encodes it, so callers must store the returned string themselves.
 * Terminals outside the catalogue can be built on the fly from a bare URL.
 */
package by.peltelin.avid.android.avidreader.terminal

import android.content.Context
import by.peltelin.avid.android.avidreader.db.ApiKey
import by.peltelin.avid.android.avidreader.db.RegisterApiKeys
import by.peltelin.avid.android.avidreader.util.CommonUtils
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class TerminalResource(private val context: Context) {

    companion object {
        /**
         * Keys serve as lookup ids, so each must be unique, because associateBy keeps only the
         * last entry for a repeated key; the final Boolean marks websocket availability.
         */
        private val staticTerminalList: List<Resource> = listOf(
            Resource("dev-oauth-alpha", "OAUTH Alpha Terminal #1", "OAUTH Alpha Терминал #1", "OAUTH Alpha Тэрмінал #1", "https://oauth.alpha.vendor.example/oauth/module/auth/mobileapp", false),
            Resource("dev-sign-alpha", "Sign Alpha Terminal #1", "Sign Alpha Терминал #1", "Sign Alpha Тэрмінал #1", "https://oauth.alpha.vendor.example/api/sign/mobile", false),
            Resource("dev-oauth-beta", "OAUTH Beta Terminal #2", "OAUTH Beta Терминал #2", "OAUTH Beta Тэрмінал #2", "https://oauth.dev.vendor.example/oauth/module/auth/mobileapp", false),
            Resource("dev-sign-beta", "Sign Beta Terminal #1", "Sign Beta Терминал #1", "Sign Beta Тэрмінал #1", "https://oauth.dev.vendor.example/api/sign/mobile", false),
            Resource("oauth-bio", "OAUTH BIO Test Terminal #0", "OAUTH BIO Test Терминал #0", "OAUTH BIO Test Тэрмінал #0", "http://oauthbio.vendor.example:8484/api/idcard/mobile", true),

            Resource("msi-oauth-prod", "OAuth Terminal MSI", "OAuth Терминал МСИ", "OAuth Тэрмінал МСI", "https://oauth.payhub.example/oauth/module/auth/mobileapp", false),
            Resource("msi-sign-prod", "Sign Terminal MSI", "Sign Терминал МСИ", "Sign Тэрмінал МСI", "https://oauth.payhub.example/api/sign/mobile", false),
            Resource("msi-oauth-test", "OAuth Terminal test MSI", "OAuth Терминал тест МСИ", "OAuth Тэрмінал тест МСI", "https://toauth.payhub.example/oauth/module/auth/mobileapp", false),
            Resource("msi-sign-test", "Sign Terminal test MSI", "Sign Терминал тест МСИ", "Sign Тэрмінал тест МСI", "https://toauth.payhub.example/api/sign/mobile", false),

            Resource("msi-oauth-avprod", "OAuth Terminal ACME", "OAuth Терминал АКМЕ", "OAuth Тэрмінал АКМЕ","https://oauth.test.vendor.example/oauth/module/auth/mobileapp", false),
            Resource("msi-sign-avprod", "Sign Terminal ACME", "Sign Терминал АКМЕ", "Sign Тэрмінал АКМЕ", "https://oauth.test.vendor.example/api/sign/mobile", false),
            Resource("msi-oauth-avtest", "OAuth Terminal test ACME", "OAuth Терминал тест АКМЕ", "OAuth Тэрмінал тест АКМЕ","https://toauth.payhub.example/oauth/module/auth/mobileapp", false),
            Resource("msi-sign-avtest", "Sign Terminal тест ACME", "Sign Терминал тест АКМЕ", "Sign Тэрмінал тест АКМЕ", "https://toauth.payhub.example/api/sign/mobile", false),

            Resource("belpost-oauth-test", "Courier OAUTH Test Terminal", "Courier OAUTH Test Терминал", "Courier OAUTH Test Тэрмінал","https://test-oauth.courier.example/oauth/module/auth/mobileapp", false),
            Resource("belpost-sign-test", "Courier Sign Test Terminal", "Courier Sign Test Терминал", "Courier Sign Test Тэрмінал", "https://test-oauth.courier.example/api/sign/mobile", false),
            Resource("belpost-oauth-prod", "Courier OAUTH Terminal", "Courier OAUTH Терминал", "Courier OAUTH Тэрмінал","https://oauth.courier.example/oauth/module/auth/mobileapp", false),
            Resource("belpost-sign-prod", "Courier Sign Terminal", "Courier Sign Терминал", "Courier Sign Тэрмінал", "https://oauth.courier.example/api/sign/mobile", false)
        )

        /**
         * Matches the key of the only catalogue entry whose webSocketAvailable flag is true.
         */
        const val EMPTY_SERVER_ID = "oauth-bio"

        /**
         * Built once from the list for constant-time lookup by key.
         */
        private val staticTerminals: Map<String, Resource> = staticTerminalList.associateBy { it.key }

        /**
         * Returns the key of the first entry whose terminal matches, or an empty string when the
         * JSON is null or empty or nothing matches; malformed JSON throws from decodeFromString
         * instead of yielding empty.
         */
        fun getRegisteredApiKey(apiKeys: String?, terminal: String): String {
            if (!apiKeys.isNullOrEmpty()) {
                val r = Json.decodeFromString<RegisterApiKeys>(apiKeys)
                val f = r.register.filter { it.terminal == terminal }
                if (f.isNotEmpty()) {
                    return f[0].apiKey
                }
            }
            return ""
        }

        /**
         * Replaces rather than appends: deleting first leaves at most one entry per terminal, and
         * the new pair goes to the end, so a register holding A then B becomes B then A after
         * adding A.
         */
        fun addRegisteredApiKey(apiKeys: String?, terminal: String, key: String): String {
            val rr = deleteRegisteredApiKey(apiKeys, terminal)
            val r = if (rr.isNotEmpty()) Json.decodeFromString<RegisterApiKeys>(rr) else RegisterApiKeys(emptyList())
            return Json.encodeToString(RegisterApiKeys( r.register + listOf(ApiKey(terminal, key))))
        }

        /**
         * Returns an encoded register even for null or empty input, where the result is an empty
         * register; entries of other terminals keep their order.
         */
        fun deleteRegisteredApiKey(apiKeys: String?, terminal: String): String {
            val r = if (!apiKeys.isNullOrEmpty()) Json.decodeFromString<RegisterApiKeys>(apiKeys) else RegisterApiKeys(emptyList())
            val rr = r.register.filter { it.terminal != terminal }
            return Json.encodeToString(RegisterApiKeys(rr))
        }

        /**
         * An entry saved with an empty key reads as unregistered, since only a non-empty key
         * counts.
         */
        fun isGoodApiKey(apiKeys: String?, terminal: String) : Boolean {
            return getRegisteredApiKey(apiKeys, terminal).isNotEmpty()
        }
    }

    /**
     * Searches only the static catalogue, so resources made by getResourceByUrl are never found
     * here and give null.
     */
    fun getResource(key: String): Resource? {
        return staticTerminals[key]
    }

    /**
     * Uses the URL as both key and base address with an empty version, so endpoints sit directly
     * under it, such as the URL plus /register; every language gets the same name built from the
     * URL's hash code.
     */
    fun getResourceByUrl(url: String): Resource {
        return Resource(url, "OAUTH Terminal ${url.hashCode()}", "OAUTH Terminal ${url.hashCode()}","OAUTH Terminal ${url.hashCode()}", url, false, "")
    }

    /**
     * Endpoint addresses are fixed at construction by plain concatenation of base, version and
     * path, so a base ending in a slash would produce a double slash.
     */
    class Resource(
        val key: String,
        private val nameEn: String,
        private val nameRu: String,
        private val nameBy: String,
        apiUrl: String,
        val webSocketAvailable: Boolean,
        apiVersion: String = "/v1"
    ) {
        val registerUrl = "$apiUrl$apiVersion/register"
        val detachUrl = "$apiUrl$apiVersion/detach"
        val pushChannelUrl = "$apiUrl$apiVersion/pushchannel"
        val deleteSessionUrl = "$apiUrl$apiVersion/session"
        val continueSessionUrl = "$apiUrl$apiVersion/session"

        /**
         * The language code decides the name: be gives nameBy, ru gives nameRu, and any other code
         * falls back to nameEn.
         */
        fun extractNameLocalized(context: Context) : String {
            return when (CommonUtils.getCurrentLocaleLanguage(context)) {
                "be" -> nameBy
                "ru" -> nameRu
                else -> nameEn
            }
        }
    }
}
