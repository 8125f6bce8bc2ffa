/*
 * Marks a RenderNode as having overlapping content and reports whether that setting changed.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderNodeHelper {
    public static boolean enableOverlappingRendering(RenderNode node) {
        return node.setHasOverlappingRendering(true);
    }
}
