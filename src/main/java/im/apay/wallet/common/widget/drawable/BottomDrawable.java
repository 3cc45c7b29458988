package im.apay.wallet.common.widget.drawable;

/**
 * Bottom piece of a ticket card: white, with rounded bottom corners and a shadow in the colour given
 * to setColor. The top edge is straight so the center piece joins it.
 */
public class BottomDrawable extends TopDrawable {

    @Override
    protected float[] radii(float radius) {
        // Eight values, an x and a y radius per corner, clockwise from top-left. Only the bottom
        // corners are rounded.
        return new float[]{0, 0, 0, 0, radius, radius, radius, radius};
    }
}
