package melretix.fancytextkeyboard.emoji;

/** The emoji panel's places and vehicles set. */
public class Places {
    /**
     * Grid order follows this string; each code point is one cell.
     */
    public static final Emojicon[] DATA = Emojicon.fromChars("🚗🚕🚙🚌🚎🚓🚑🚒🚐🚚🚛🚜🛵🚲🛴🚨🚔🚍🚘🚖🚡🚠🚟🚃🚋🚞🚝🚄🚅🚂");
}
