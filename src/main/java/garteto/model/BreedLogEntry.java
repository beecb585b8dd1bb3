package garteto.model;

import org.json.JSONObject;

/**
 * One breeding done: the parents, the elixir used (0 = none) and the child.
 */
public class BreedLogEntry {
    public int fatherId;
    public int motherId;
    public int elixirId;
    public int childId;
    public int childImageId;

    /** The server form: father_id, mother_id, elixir_id, child_id and child_image_id. */
    public BreedLogEntry(JSONObject json) {
        fatherId = json.optInt("father_id");
        motherId = json.optInt("mother_id");
        elixirId = json.optInt("elixir_id");
        childId = json.optInt("child_id");
        childImageId = json.optInt("child_image_id");
    }
}
