/*
 * Loads a card's files in two stages. Stage 1 defers to the PinCommandWithFallback chain with no
 * fallback PIN. Stage 2 issues READ operations for ten named files, each with a fresh id from
 * nextId. The certificate callback is kept only as a FileSource.
 */
package app.card.commands;

import W7.u_2;

import X5.k_2;

import auth.AuthSuccessReceiver;
import auth.FileSource;

import app.auth.AuthCardCertCallback;

import java.util.List;

import card.commander.Operation;

import app.inject.PinRequest;

public final class LoadCardFilesCommand extends PinCommandWithFallback {
    public final FileSource fileSource;

    public LoadCardFilesCommand(PinRequest pinRequest, AuthCardCertCallback authCardCertCallback, AuthSuccessReceiver authSuccessReceiver) {
        // No fallback PIN is passed, so the parent always authenticates with pinRequest and adds
        // no second AUTH.
        super(CardOperationType.LoadProcessCard, pinRequest, (PinRequest) null, authSuccessReceiver);
        k_2.t(authSuccessReceiver, "authSuccessReceiver");
        // No method in this class reads fileSource after it is stored.
        this.fileSource = authCardCertCallback;
    }

    @Override
    public int getTitleRes() {
        return 2131951830;
    }

    @Override
    public List getApduCommands(int i) {
        // Stage 1 gives the parent's SELECT_KTA, GetSerial and AUTH operations. Stage 2 reads ten
        // files, and any other stage returns u_2.i.
        if (i != 1) {
            if (i != 2) {
                return u_2.i;
            }
            // Array elements are built left to right, so the ten reads take ids from the shared
            // counter in list order. For example, if CFG gets n, then ESIGN_CERT01 gets n+9, as
            // long as no other nextId call comes in between.
            return U5.h_2.C0(new Operation[]{new Operation("Read:CFG", "READ", "{\"file\": \"CFG\"}", "", CardCommand.nextId()), new Operation("Read:SO", "READ", "{\"file\": \"SO\"}", "", CardCommand.nextId()), new Operation("Read:DS", "READ", "{\"file\": \"DS\"}", "", CardCommand.nextId()), new Operation("Read:DSC", "READ", "{\"file\": \"DSC\"}", "", CardCommand.nextId()), new Operation("Read:EID_DG1", "READ", "{\"file\": \"EID_DG1\"}", "", CardCommand.nextId()), new Operation("Read:EID_DG2", "READ", "{\"file\": \"EID_DG2\"}", "", CardCommand.nextId()), new Operation("Read:EID_DG3", "READ", "{\"file\": \"EID_DG3\"}", "", CardCommand.nextId()), new Operation("Read:EID_DG4", "READ", "{\"file\": \"EID_DG4\"}", "", CardCommand.nextId()), new Operation("Read:EID_DG5", "READ", "{\"file\": \"EID_DG5\"}", "", CardCommand.nextId()), new Operation("Read:ESIGN_CERT01", "READ", "{\"file\": \"ESIGN_CERT01\"}", "", CardCommand.nextId())});
        }
        // With fallbackPin null, PinCommandWithFallback returns PinCommand's list unchanged.
        return super.getApduCommands(i);
    }

    @Override
    public int getSuccessMessageRes() {
        // This command has no success message (0).
        return 0;
    }
}
