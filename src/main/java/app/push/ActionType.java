/*
 * Kinds of engine action that a failure report can name.
 */
package app.push;

/**
 * The engine actions that a failure report names.
 */
public enum ActionType {
    ACTION_LOAD
}
