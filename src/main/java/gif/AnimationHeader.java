/*
 * Plain mutable record of an animation's overall properties: canvas size, color table details,
 * background, loop count, a status code and the list of frames, plus a currentFrame field.
 */
package gif;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class AnimationHeader {
    public AnimationFrame currentFrame;
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int backgroundIndex;
    public int pixelAspect;
    @ColorInt
    public int backgroundColor;
    public int loopCount;
    @ColorInt
    public int[] colorTable = null;
    public int status = 0;
    /**
     * frameCount is a separate counter, and nothing here keeps it equal to frames.size().
     */
    public int frameCount = 0;
    public final List<AnimationFrame> frames = new ArrayList<>();

    public int getHeight() {
        return this.height;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public int getStatus() {
        return this.status;
    }

    public int getWidth() {
        return this.width;
    }
}
