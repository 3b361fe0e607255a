// Stand-in for JEI's IDrawableAnimated: a drawable revealed bit by bit over a cycle.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    enum StartDirection {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
