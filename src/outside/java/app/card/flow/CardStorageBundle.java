package app.card.flow;

/**
 * Pairs the default-settings loader with the settings repository, unchecked and unchanged.
 */
public final class CardStorageBundle {
    public final DefaultSettingsLoader cryptoData;
    public final SettingsRepository prefsData;

    public CardStorageBundle(DefaultSettingsLoader cryptoData, SettingsRepository prefsData) {
        this.cryptoData = cryptoData;
        this.prefsData = prefsData;
    }
}
