package components;

/** The kind of a row of the about screen's list: a section header, or a named value. */
public enum InfoItemType {
    HEADER,
    ITEM
}
