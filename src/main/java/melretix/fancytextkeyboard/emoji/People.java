package melretix.fancytextkeyboard.emoji;

/** The emoji panel's people set. */
public class People {
    /**
     * The grid shows these cells in this exact order, first set shown.
     */
    public static final Emojicon[] DATA = Emojicon.fromChars("😀😃😄😁😆😅😂🤣😊😇🙂🙃😉😌😍😘😗😙😚😋😛😜😝🤪🤨🧐🤓😎");
}
