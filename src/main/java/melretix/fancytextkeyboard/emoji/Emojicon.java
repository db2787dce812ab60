package melretix.fancytextkeyboard.emoji;

/** One emoji of the emoji panel. */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /** The emoji's text, as it is typed into the field. */
    public String getEmoji() {
        return emoji;
    }

    /** One Emojicon for each code point of chars, in order. */
    static Emojicon[] fromChars(String chars) {
        // Splits by code point, so an emoji outside the BMP stays one Emojicon. An empty string
        // gives an empty array.
        return chars.codePoints()
                .mapToObj(c -> new Emojicon(new String(Character.toChars(c))))
                .toArray(Emojicon[]::new);
    }
}
