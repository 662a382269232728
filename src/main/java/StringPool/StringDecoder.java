package StringPool;

/**
 * The helper behind the code's hidden strings. It hands each text back as it is given: the strings stay
 * hidden, and nothing here decodes them.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Both arguments are ignored. The result is always the text passed in, null included.
     */
    public static String decode(String text, String key) {
        return text;
    }

    public static String s(String text, String key) {
        return text;
    }
}
