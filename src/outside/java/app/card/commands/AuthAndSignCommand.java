/*
 * Describes an AuthAndSign operation. It holds a files-loading command, an unwrap operation, a
 * sign command, a flag and PIN info, and builds no operations of its own. Its title and
 * description ids equal the ones SignHashesCommand returns. The success message is asked of the
 * held sign command, so it varies between one sign request and several.
 */
package app.card.commands;

import java.util.List;

/**
 * Bundles the load, unwrap and sign steps with PIN info and a flag. The title, description and
 * success message all come from the sign command.
 */
public final class AuthAndSignCommand extends CardCommand {
    public final boolean enableFlag;
    public final LoadCardFilesCommand loadCommand;
    public final String pinInfo;
    public final SignHashesCommand session;
    public final UnwrapSecretOperation unwrapOperation;

    public AuthAndSignCommand(LoadCardFilesCommand loadCardFilesCommand, UnwrapSecretOperation unwrapSecretOperation, SignHashesCommand signHashesCommand, boolean enableFlag, String pinInfo) {
        super(CardOperationType.AuthAndSign);
        this.loadCommand = loadCardFilesCommand;
        this.unwrapOperation = unwrapSecretOperation;
        this.pinInfo = pinInfo;
        this.session = signHashesCommand;
        this.enableFlag = enableFlag;
    }

    @Override
    public int getTitleRes() {
        // getClass on a null session throws NullPointerException, so title, description and
        // success message all need a sign command to have been passed in.
        this.session.getClass();
        return 2131952565;
    }

    @Override
    public int getDescriptionRes() {
        this.session.getClass();
        return 2131952566;
    }

    @Override
    public List getApduCommands(int i) {
        throw new V7.g_2("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getSuccessMessageRes() {
        // Delegates: one sign request gives one id and any other count gives another.
        return this.session.getSuccessMessageRes();
    }
}
