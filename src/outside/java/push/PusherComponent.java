package push;

import by.peltelin.avid.android.avidreader.app.AvApp;

import checks.Intrinsics;

public final class PusherComponent {
    // fields
    public final AvApp avApp;
    public final PusherConfig accountConfig;
    public final PusherManager pusherManager;

    // constructors
    public PusherComponent(final AvApp avApp) {
        // check not null
        Intrinsics.checkNotNullParameter(avApp, "avApp");
        // assign fields
        this.avApp = avApp;
        // make pusher config
        final PusherConfig pusherConfig = new PusherConfig();
        // get account id
        final String accountId = "";
        // assign account id
        pusherConfig.accountId = accountId;

        // assign account config
        this.accountConfig = pusherConfig;
        // make manager
        final PusherManager manager = new PusherManager(this);
        // assign manager
        this.pusherManager = manager;
    }
}
