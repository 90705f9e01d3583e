package gif;

/**
 * One frame of an animation, as its header lists it.
 */
public class AnimationFrame {
}
