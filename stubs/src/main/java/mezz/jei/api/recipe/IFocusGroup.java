// Stand-in for JEI's IFocusGroup: what the player looks up recipes by.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
