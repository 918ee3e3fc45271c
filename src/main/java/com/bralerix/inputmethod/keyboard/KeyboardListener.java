/*
 * Declares the callbacks a keyboard uses to report text, key presses, key state, pointer events
 * and batch input candidates, plus a shared implementation whose methods all do nothing.
 */
package com.bralerix.inputmethod.keyboard;

import gesture.BatchInputData;
import input.InputEvent;

public interface KeyboardListener {
    /**
     * A shared stateless instance; holding it instead of null lets callers invoke any callback
     * without a null check.
     */
    KeyboardListener EMPTY_LISTENER = new NoOpKeyboardListener();

    /**
     * Every callback here has an empty body; the only non-void one, onKeyFilter, returns false.
     */
    class NoOpKeyboardListener implements KeyboardListener {
        @Override
        public void onTextCommitted(String text) {
        }

        @Override
        public void onInputEvent(InputEvent event) {

        }

        @Override
        public void onTextInput(final int code,final String text,final int percentageX,final int percentageY,final boolean instant) {
        }

        @Override
        public void onKeyPressed(
                final int code,
                final Key key,
                    final int to,
                final boolean longPress
        ) {

        }

        @Override
        public void onKeyStateChanged(
                final int code,
                final boolean active
        ) {

        }

        @Override
        public void onCandidate(BatchInputData item) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public boolean onKeyFilter(final int code) {
            // Answers false for every code.
            return false;
        }

        @Override
        public void onPointerEvent(
                final int action,
                final int delayTime,
                final int actionTime,
                final boolean longPress
        ) {

        }

        @Override
        public void onFlush() {

        }

        @Override
        public void onRemove(BatchInputData item) {

        }

        @Override
        public void onRelease() {

        }

    }
    void onTextCommitted(String text);

    void onInputEvent(InputEvent inputEvent);

    void onKeyPressed(
            final int keyCode,
            final Key key,
            final int actionTime,
            final boolean doit
    );

    void onKeyStateChanged(
            final int keyCode,
            final boolean active
    );

    /**
     * Receives batch input data; onRemove takes the same type.
     */
    void onCandidate(BatchInputData item);

    /**
     * do text input
     */
    void onTextInput(
            final int keyCode,
            final String text,
            final int percentageX,
            final int percentageY,
            final boolean instant
    );

    void onCancel();

    /**
     * The only callback that returns a value, letting the listener give an answer for a given key
     * code.
     */
    boolean onKeyFilter(final int keyCode);

    void onPointerEvent(
            final int action,
            final int delayTime,
            final int actionTime,
            final boolean worldFlagOff
    );

    void onFlush();

    void onRemove(
            BatchInputData item
    );

    void onRelease();


}
