package com.bralerix.inputmethod.keyboard;

/**
 * Holds the direction of the current move task (the cursor-moving keys -21 to -24 post one through
 * KEYBOARD_MOVE_TASK); the touch presenter clears it when the finger lifts.
 */
public class MoveTaskHandler {

    public enum MoveDirection {
        top, bottom, left, right
    }

    private MoveDirection direction;

    public void setDirection(MoveDirection direction) {
        this.direction = direction;
    }

    public MoveDirection getDirection() {
        return direction;
    }
}
