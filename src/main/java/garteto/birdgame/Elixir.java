/*
 * Plain holder for one elixir entry, filled field by field by GameConfig.
 */
package garteto.birdgame;

public class Elixir {
    public int id;
    public int price;
    public String name;
    public String description;
}
