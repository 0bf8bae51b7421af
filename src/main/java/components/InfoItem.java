package components;

/** A row of the about screen's list (ui/AboutProgramFragment): a header text, or a name with its value. */
public final class InfoItem {
    public final InfoItemType type;
    public final String title;
    public final String value;

    public InfoItem(String title) {
        this(InfoItemType.HEADER, title, null);
    }

    public InfoItem(InfoItemType type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }
}
