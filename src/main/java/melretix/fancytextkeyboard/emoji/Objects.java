package melretix.fancytextkeyboard.emoji;

/** The emoji panel's objects set. */
public class Objects {
    /**
     * One cell per code point, so joined emoji sequences would split.
     */
    public static final Emojicon[] DATA = Emojicon.fromChars("📱💻📷📸📹🎥📞📟📠📺📻🔋🔌💡🔦💰💳💎🔧🔨🔩🔪💣🔮💊💉🔑🚪");
}
