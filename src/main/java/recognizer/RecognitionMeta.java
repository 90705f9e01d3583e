package recognizer;

/**
 * What the recognizer said about a result besides its texts.
 */
public class RecognitionMeta {
    public final String resultType;
    public final String bestResult;

    public RecognitionMeta(String resultType, String bestResult) {
        this.resultType = resultType;
        this.bestResult = bestResult;
    }
}
