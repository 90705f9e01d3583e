/*
 * Holds the request code, result code and returned Intent of a finished activity in final fields
 * that the constructor sets once.
 */
package activityresult;

import android.content.Intent;

/**
 * What a started activity answered.
 */
public class ActivityResultInfo {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultInfo(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
