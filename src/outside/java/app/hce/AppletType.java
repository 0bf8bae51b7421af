package app.hce;

/**
 * Applet kinds; ordinal() and values() follow this declaration order.
 */
public enum AppletType {
    NoneApplet,
    ByApplet,
    AvApplet,
}
