package melretix.fancytextkeyboard.emoji;

/** The emoji panel's symbols set. */
public class Symbols {
    /**
     * One Emojicon per code point; ordering here is the panel's order.
     */
    public static final Emojicon[] DATA = Emojicon.fromChars("💛💚💙💜🖤💔💕💞💓💗💖💘💝💟🔴🔵🔶🔷🔸🔹🔺🔻💠🔘🔳🔲🆗🆙🆒🆕🆓");
}
