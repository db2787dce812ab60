package melretix.fancytextkeyboard.emoji;

/** The emoji panel's nature set. */
public class Nature {
    /**
     * Each code point becomes one grid cell, in the order written.
     */
    public static final Emojicon[] DATA = Emojicon.fromChars("🐶🐱🐭🐹🐰🦊🐻🐼🐨🐯🦁🐮🐷🐸🐵🐔🐧🐦🐤🦆🦅🦉🦇🐺🐗🌵🌲🌳🌴🌱");
}
