/*
 * Builds a fixed lookup table of terminal entries keyed by id, once, when the class loads. Each
 * TerminalEntry gets an id, three name strings, a URL and a path string, which is "/v1" for every
 * entry here. The entries go into a list first, then are copied into an insertion-ordered map
 * sized so that all 17 fit without a resize. Nothing in this class changes the map after the
 * static initializer.
 */
package terminal;

import java.util.LinkedHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class TerminalRegistry {
   // Known terminals keyed by their id, in declaration order.
   public static final LinkedHashMap<String, TerminalEntry> terminalsById;

   static {
      // The ids are all distinct, so each of the 17 entries ends up in the map. Most ids come in
      // oauth and sign pairs whose URLs share a host and differ only in the trailing path. The
      // second argument is plain text, and the third and fourth are written as Unicode escapes.
      Iterable<TerminalEntry> entries = CollectionsKt.listOf(new TerminalEntry[]{
            new TerminalEntry("dev-oauth-alpha", "OAUTH Alpha Terminal #1",
                  "OAUTH Alpha \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b #1",
                  "OAUTH Alpha \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b #1",
                  "https://oauth.alpha.acme.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("dev-sign-alpha", "Sign Alpha Terminal #1",
                  "Sign Alpha \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b #1",
                  "Sign Alpha \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b #1",
                  "https://oauth.alpha.acme.example/api/sign/mobile", "/v1"),
            new TerminalEntry("dev-oauth-beta", "OAUTH Beta Terminal #2",
                  "OAUTH Beta \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b #2",
                  "OAUTH Beta \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b #2",
                  "https://oauth.dev.acme.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("dev-sign-beta", "Sign Beta Terminal #1",
                  "Sign Beta \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b #1",
                  "Sign Beta \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b #1",
                  "https://oauth.dev.acme.example/api/sign/mobile", "/v1"),
            new TerminalEntry("oauth-bio", "OAUTH BIO Test Terminal #0",
                  "OAUTH BIO Test \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b #0",
                  "OAUTH BIO Test \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b #0",
                  "http://oauthbio.acme.example:8484/api/idcard/mobile", "/v1"),
            new TerminalEntry("msi-oauth-prod", "OAuth Terminal NIS",
                  "OAuth \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u041d\u0418\u0421",
                  "OAuth \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u041dI\u0421",
                  "https://oauth.nis.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("msi-sign-prod", "Sign Terminal NIS",
                  "Sign \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u041d\u0418\u0421",
                  "Sign \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u041dI\u0421",
                  "https://oauth.nis.example/api/sign/mobile", "/v1"),
            new TerminalEntry("msi-oauth-test", "OAuth Terminal test NIS",
                  "OAuth \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u041d\u0418\u0421",
                  "OAuth \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u041dI\u0421",
                  "https://toauth.nis.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("msi-sign-test", "Sign Terminal test NIS",
                  "Sign \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u041d\u0418\u0421",
                  "Sign \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u041dI\u0421",
                  "https://toauth.nis.example/api/sign/mobile", "/v1"),
            new TerminalEntry("msi-oauth-avprod", "OAuth Terminal ACME",
                  "OAuth \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u0410\u041a\u041c\u0415",
                  "OAuth \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u0410\u041a\u041c\u0415",
                  "https://oauth.test.acme.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("msi-sign-avprod", "Sign Terminal ACME",
                  "Sign \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u0410\u041a\u041c\u0415",
                  "Sign \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u0410\u041a\u041c\u0415",
                  "https://oauth.test.acme.example/api/sign/mobile", "/v1"),
            new TerminalEntry("msi-oauth-avtest", "OAuth Terminal test ACME",
                  "OAuth \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u0410\u041a\u041c\u0415",
                  "OAuth \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u0410\u041a\u041c\u0415",
                  "https://toauth.nis.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("msi-sign-avtest", "Sign Terminal \u0442\u0435\u0441\u0442 ACME",
                  "Sign \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u0410\u041a\u041c\u0415",
                  "Sign \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b \u0442\u0435\u0441\u0442 \u0410\u041a\u041c\u0415",
                  "https://toauth.nis.example/api/sign/mobile", "/v1"),
            new TerminalEntry("belpost-oauth-test", "Postline OAUTH Test Terminal",
                  "Postline OAUTH Test \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b",
                  "Postline OAUTH Test \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b",
                  "https://test-oauth.postline.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("belpost-sign-test", "Postline Sign Test Terminal",
                  "Postline Sign Test \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b",
                  "Postline Sign Test \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b",
                  "https://test-oauth.postline.example/api/sign/mobile", "/v1"),
            new TerminalEntry("belpost-oauth-prod", "Postline OAUTH Terminal",
                  "Postline OAUTH \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b",
                  "Postline OAUTH \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b",
                  "https://oauth.postline.example/oauth/module/auth/mobileapp", "/v1"),
            new TerminalEntry("belpost-sign-prod", "Postline Sign Terminal",
                  "Postline Sign \u0422\u0435\u0440\u043c\u0438\u043d\u0430\u043b",
                  "Postline Sign \u0422\u044d\u0440\u043c\u0456\u043d\u0430\u043b",
                  "https://oauth.postline.example/api/sign/mobile", "/v1")});
      // collectionSizeOrDefault returns the real size, 17, because the list is a Collection; the
      // 10 applies only to iterables of unknown size. mapCapacity turns an expected count into a
      // capacity below the 0.75 load factor: 17 / 0.75 + 1 = 23.67, truncated to 23.
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
      // The floor of 16 matters only for short lists; with 23 it has no effect.
      int initialCapacity = capacity < 16 ? 16 : capacity;
      // HashMap rounds 23 up to a table of 32 buckets. Its resize threshold, 32 * 0.75 = 24, is
      // above 17, so the puts below never cause a rehash.
      LinkedHashMap<String, TerminalEntry> map = new LinkedHashMap<>(initialCapacity);
      for (TerminalEntry entry : entries) {
         // A repeated id would replace the earlier entry's value but keep the earlier position.
         // With the ids listed here, no replacement happens.
         map.put(entry.id, entry);
      }
      // The field is assigned only after the loop has put every entry.
      terminalsById = map;
   }
}
