/*
 * Declares no methods; CageFinishTask implements it as a marker type.
 */
package garteto.screens;

public interface CageTaskInterface {
}
