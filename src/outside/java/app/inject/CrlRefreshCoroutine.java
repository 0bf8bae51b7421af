/*
 * Coroutine body that downloads CRL files. For each name key in CrlManager.crlUrls, it asks the
 * PkiConfigurator's CrlManager to download files for that name. The CrlStorage passed in must be a
 * PkiConfigurator, because r casts it. p builds a fresh instance for a new continuation, and i
 * chains p and r.
 */
package app.inject;

import terminal.CrlManager;
import terminal.CrlStorage;
import terminal.PkiConfigurator;
import terminal.StateTransform;

import java.util.List;

public final class CrlRefreshCoroutine extends b8.i_2 implements i8.e_2 {
    public final CrlStorage manager;

    public CrlRefreshCoroutine(CrlStorage crlStorage, Z7.e_2 continuation) {
        super(2, continuation);
        this.manager = crlStorage;
    }

    @Override
    public final Object i(Object coroutineScope, Object continuation) {
        // Builds a new coroutine through p and runs its body at once with the unit value,
        // returning unit.
        CrlRefreshCoroutine coroutine = (CrlRefreshCoroutine) p((app.coroutines2.C_2) coroutineScope, (Z7.e_2) continuation);
        V7.w_2 unit = V7.w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object coroutineScope, Z7.e_2 continuation) {
        return new CrlRefreshCoroutine(manager, continuation);
    }

    @Override
    public final Object r(Object obj) {
        U5.h_2.Z0(obj);
        PkiConfigurator manager = (PkiConfigurator) this.manager;
        // If crlManager was never set, x0 is called and the throw ends the run before any name is
        // processed.
        if (manager.crlManager == null) {
            X5.k_2.x0("crlManager");
            throw null;
        }
        // загрузка CRL по каждому известному имени
        for (String name : (List<String>) W7.s_2.H1((Iterable) CrlManager.crlUrls.keySet())) {
            manager.getClass();
            X5.k_2.t(name, "name");
            CrlManager crlManager = manager.crlManager;
            if (crlManager != null) {
                // Each name is wrapped by B0 and passed together with LIST_HANDLER_ZERO to
                // downloadFiles.
                crlManager.downloadFiles(U5.h_2.B0(name), StateTransform.LIST_HANDLER_ZERO);
            } else {
                X5.k_2.x0("crlManager");
                throw null;
            }
        }
        return V7.w_2.a;
    }
}
