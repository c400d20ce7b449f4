package motion;

/**
 * Both callbacks default to no-ops; override only the ones needed.
 */
public interface BehaviorListener {
    /**
     * 当行为被附加到实例
     *
     * @param behavior 行为实例
     */
    default void onAttached(Behavior behavior) {
    }

    /**
     * 当行为在放弃附加到实例控制
     *
     * @param behavior 行为实例
     */
    default void onDetached(Behavior behavior) {
    }
}
