/*
 * Categories that Log prints in brackets before each message, by constant name, for example
 * [Recipe].
 */
package ic2.core.util;

public enum LogCategory {
    General,
    Recipe
}
