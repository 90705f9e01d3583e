package idreader;

/**
 * Stand-in for the native ID-card reader (a device, not available here): a card put on it with
 * {@link #put(String, byte[])} is read once, giving the card's data as JSON and its photo.
 */
public final class IdCardReader {
    private static Card placed;

    private IdCardReader() {
    }

    public static synchronized void put(String json, byte[] photo) {
        placed = new Card(json, photo);
    }

    /**
     * The card on the reader, or null when there is none.
     */
    public static synchronized Card read() {
        Card card = placed;
        placed = null;
        return card;
    }

    public static final class Card {
        public final String json;
        public final byte[] photo;

        Card(String json, byte[] photo) {
            this.json = json;
            this.photo = photo;
        }
    }
}
