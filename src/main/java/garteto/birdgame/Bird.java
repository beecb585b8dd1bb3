/*
 * Builds a pet from JSON, where several fields default to others: folder to the colour string,
 * happiness, hunger and max food to max_value, and scale to adult_scale for a stage-3 pet. copy
 * clones the pet field by field through reflection. Every field is a String or a primitive, so the
 * clone shares no mutable state with the original.
 */
package garteto.birdgame;

import org.json.JSONObject;

/**
 * One pet of a cage, as the server sends it under "parrot" and as the cage keeps it.
 */
public class Bird {

    public String id;
    public String typeId;
    public String name;
    public String colors;
    public String species;
    public String type;
    public String folder;

    public int age;
    public int gender;
    public int ageCountdown;
    public int coins;
    public int energy;
    public int gems;

    public boolean special;
    public boolean fromEmbed;
    public boolean canBreed;
    public boolean dirty;

    public float happiness;
    public float maxValue;
    public float fullness;
    public float food;
    public float maxFood;
    public float scale;
    public float adultScale;
    public float growTime;
    public long breedCooldown;

    /**
     * Both scales start at 1, the same value the JSON constructor uses when adult_scale or scale
     * is missing.
     */
    public Bird() {
        scale = 1;
        adultScale = 1;
    }

    /**
     * Reads the server form. Only user_parrot_id is required; the other keys fall back to 0, "" or
     * false.
     */
    public Bird(JSONObject json) throws org.json.JSONException {
        this();
        id = json.getString("user_parrot_id");
        typeId = json.optString("parrot_id");
        name = json.optString("name");
        colors = json.optString("color");
        species = json.optString("specie");
        // A missing type reads as "ordinary".
        type = json.optString("type", "ordinary");
        // Without a folder key the colour string is the folder name.
        folder = json.optString("folder", colors);
        // A missing stage reads as 3, an adult.
        age = json.optInt("stage", 3);
        gender = json.optInt("gender");
        ageCountdown = json.optInt("age_countdown");
        growTime = json.optInt("grow_time");
        breedCooldown = json.optLong("breed_cooldown");
        // can_breed and from_embed are true only when the value is exactly 1; any other number or
        // a missing key gives false.
        canBreed = json.optInt("can_breed") == 1;
        fromEmbed = json.optInt("from_embed") == 1;
        // maxValue is read before happiness, hunger and max_food because it is their default. For
        // example {"max_value":80} with none of those keys gives 80 for all three, while food
        // ("value") starts at 0.
        maxValue = (float) json.optDouble("max_value", 100);
        happiness = (float) json.optDouble("happiness", maxValue);
        fullness = (float) json.optDouble("hunger", maxValue);
        food = (float) json.optDouble("value", 0);
        maxFood = (float) json.optDouble("max_food", maxValue);
        adultScale = (float) json.optDouble("adult_scale", 1);
        // A stage-3 pet always takes adultScale and ignores "scale". An egg or baby reads "scale":
        // stage 2 with scale 0.6 gives 0.6, and with no scale key it gives 1.
        scale = age == 3 ? adultScale : (float) json.optDouble("scale", 1);
        coins = json.optInt("coins");
        gems = json.optInt("gems");
        energy = json.optInt("energy");
    }

    /** Age stage: 1 egg, 2 baby, 3 adult. */
    public int getStage() {
        return age;
    }

    public String getColor() {
        return colors;
    }

    public Bird copy() {
        Bird bird = new Bird();
        // getFields lists only public fields. Every field of Bird is public, so each one is
        // copied.
        for (java.lang.reflect.Field field : Bird.class.getFields()) {
            try {
                field.set(bird, field.get(this));
            } catch (IllegalAccessException e) {
                // A public field should not refuse access, so this case is turned into an
                // unchecked error instead of being declared.
                throw new IllegalStateException(e);
            }
        }
        return bird;
    }
}
