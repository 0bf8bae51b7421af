/*
 * Describes a ReadAndUnwrapSecret operation. It holds a files-loading command, an unwrap
 * operation, a flag and PIN info. The title and description ids are fixed, and the success id is
 * 0.
 */
package app.card.commands;

import java.util.List;

public final class ReadSecretCommand extends CardCommand {
    public final boolean enableFlag;
    public final LoadCardFilesCommand loadCommand;
    public final String pinInfo;
    public final UnwrapSecretOperation session;

    public ReadSecretCommand(LoadCardFilesCommand loadCardFilesCommand, UnwrapSecretOperation unwrapSecretOperation, boolean enableFlag, String pinInfo) {
        super(CardOperationType.ReadAndUnwrapSecret);
        this.loadCommand = loadCardFilesCommand;
        this.pinInfo = pinInfo;
        this.session = unwrapSecretOperation;
        this.enableFlag = enableFlag;
    }

    @Override
    public int getTitleRes() {
        // getClass throws NullPointerException when no unwrap operation was given; the title and
        // success getters both need one.
        this.session.getClass();
        return 2131951728;
    }

    @Override
    public int getDescriptionRes() {
        // Unlike the title, this getter does not touch session, so it returns even when session is
        // null.
        return 2131951729;
    }

    @Override
    public List getApduCommands(int i) {
        throw new V7.g_2("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getSuccessMessageRes() {
        // This command has no success message (0).
        this.session.getClass();
        return 0;
    }
}
