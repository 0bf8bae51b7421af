package app.proxy;

import android.util.Log;

import r8.a_2;
import r8.n_2;

import solvotix.EventListener;
import solvotix.RevocationVerifier;

import x509.RevocationOracle;

/**
 * Forwards solvotix events to holder.events and certificate chains to the revocation oracle.
 */
public final class ProxyEventListener implements RevocationVerifier, EventListener {
   public final ProxyHolder holder;

   public ProxyEventListener(ProxyHolder holder) {
      this.holder = holder;
   }

   @Override
   public void notify(String event) {
      Log.d("Solvotix", "EventListener notify event: " + event);
      this.holder.events.f(new ProxyEvent(event));
   }

   @Override
   public void verify(String chain) throws Exception {
      Log.d("Solvotix", "RevocationVerifier verify: " + chain);
      // A null chain is skipped: nothing is verified and nothing is thrown.
      if (chain != null) {
         try {
            ProxyHolder holder = this.holder;
            // Renames the "chain" key to "cert_chain" before handing the JSON to the oracle.
            String certChain = n_2.G1(chain, "\"chain\":", "\"cert_chain\":");
            RevocationOracle revocationOracle = holder.revocationOracle;
            byte[] bytes = certChain.getBytes(a_2.a);
            revocationOracle.verify(bytes);
         } catch (Exception e) {
            Log.e("Solvotix", "Failed to verify revocation!", e);
            // Rethrown after logging so solvotix sees the verification failure.
            throw e;
         }
      }
   }
}
