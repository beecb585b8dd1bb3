package garteto.birdgame;

import org.json.JSONObject;

/**
 * One pet of a cage, as the server sends it under "parrot" and as the cage keeps it.
 */
public class Bird {

    public String id;
    public String serverId;
    public String typeId;
    public String name;
    public String displayName;
    public String colors;
    public String color;
    public String specie;
    public String species;
    public String type;
    public String birdType;
    public String role;
    public String kind;
    public String category;
    public String folder;

    public int age;
    public int tier;
    public int gender;
    public int ageCountdown;
    public int growthStage;
    public int secondsLeft;
    public int coins;
    public int energy;
    public int gems;

    public boolean special;
    public boolean loaded;
    public boolean local;
    public boolean external;
    public boolean fromEmbed;
    public boolean embed;
    public boolean canBreed;
    public boolean dirty;
    public boolean hungry;

    public float happiness;
    public float happy;
    public float maxValue;
    public float maxHappiness;
    public float maxStat;
    public float maxFullness;
    public float fullness;
    public float hunger;
    public float food;
    public float maxFood;
    public float value;
    public float feedCount;
    public float feedMax;
    public float scale;
    public float adultScale;
    public float growTime;
    public long breedCooldown;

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
        id = serverId = json.getString("user_parrot_id");
        typeId = json.optString("parrot_id");
        name = displayName = json.optString("name");
        colors = color = json.optString("color");
        specie = species = json.optString("specie");
        type = kind = birdType = role = category = json.optString("type", "ordinary");
        folder = json.optString("folder", colors);
        age = tier = growthStage = json.optInt("stage", 3);
        gender = json.optInt("gender");
        ageCountdown = secondsLeft = json.optInt("age_countdown");
        growTime = json.optInt("grow_time");
        breedCooldown = json.optLong("breed_cooldown");
        canBreed = json.optInt("can_breed") == 1;
        fromEmbed = embed = loaded = local = json.optInt("from_embed") == 1;
        external = !fromEmbed;
        maxValue = maxHappiness = maxStat = maxFullness = (float) json.optDouble("max_value", 100);
        happiness = happy = (float) json.optDouble("happiness", maxValue);
        hunger = fullness = (float) json.optDouble("hunger", maxValue);
        value = food = feedCount = (float) json.optDouble("value", 0);
        maxFood = feedMax = (float) json.optDouble("max_food", maxValue);
        adultScale = (float) json.optDouble("adult_scale", 1);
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
        return color;
    }

    public Bird copy() {
        Bird bird = new Bird();
        for (java.lang.reflect.Field field : Bird.class.getFields()) {
            try {
                field.set(bird, field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return bird;
    }
}
