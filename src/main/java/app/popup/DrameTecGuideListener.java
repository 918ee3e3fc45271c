/*
 * Declares one callback that shows a guide at a target point with an extra view.
 */
package app.popup;

import android.view.View;

public interface DrameTecGuideListener {
    void showDrameTecGuide(float targetPosX, float targetPosY, View extraView);
}
