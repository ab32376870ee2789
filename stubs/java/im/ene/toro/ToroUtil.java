// Stand-in for Toro's ToroUtil (im.ene.toro3:toro, not served).
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {
    private ToroUtil() {
    }

    /** The part (0..1) of the player's view that is visible on screen; 0 when it is not shown. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent container) {
        View view = player.getPlayerView();
        Rect drawRect = new Rect();
        view.getDrawingRect(drawRect);
        int drawArea = drawRect.width() * drawRect.height();
        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect) || drawArea <= 0) return 0f;
        return visibleRect.width() * visibleRect.height() / (float) drawArea;
    }
}
