/*
 * Holds a player's identity and level, plus the cages and gardens they own, and tracks which one
 * is selected. The constructor accepts two JSON shapes. loadCages must run before findCage or
 * selectCage, because it creates both lists.
 */
package garteto.birdgame;

import java.util.ArrayList;

import com.taldetor.android.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player {

    public boolean showGardens;
    public boolean inGarden;

    public String uid;
    public String firstName;
    public String lastName;

    public String picSquare;
    public int experience;
    public int level;
    public ArrayList<CageData> cageList;
    public ArrayList gardenList;
    public int selectedIndex;

    public Player(){
        showGardens = false;
        inGarden = false;
        selectedIndex = 0;
    }

    /**
     * With first_name present, reads uid, first_name, last_name and pic_square. Otherwise reads
     * user_id and name, leaving lastName empty and picSquare null. A JSONException is logged and
     * leaves the later fields unset.
     */
    public Player(JSONObject json) {
        try {
            if(json.has("first_name")){
                uid = json.getString("uid");
                firstName = json.getString("first_name");
                lastName = json.getString("last_name");
                picSquare = json.getString("pic_square");
            }
            else{
                uid = json.getString("user_id");
                firstName = json.getString("name");
                lastName = "";
            }

            experience = json.getInt("experience");
            level = json.getInt("level");
        } catch (JSONException e) {
            AppLogger.log("", e);
        }
    }

    /**
     * Garden entries get one running index and all other entries another, each starting at 0, so
     * [cage, garden, cage] gives cage 0, garden 0 and cage 1.
     */
    public void loadCages(JSONObject info) throws JSONException {
        cageList = new ArrayList();
        gardenList = new ArrayList();

        JSONArray array = info.getJSONArray("cages");
        int gardenIndex = 0;
        int cageIndex = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject cage = array.getJSONObject(i);
            if (cage.getString("type").equals("garden")) {
                CageData cageData = new CageData(cage, gardenIndex++);
                gardenList.add(cageData);
            } else {
                CageData cageData = new CageData(cage, cageIndex++);
                cageList.add(cageData);
            }
        }
        // Full info is loaded only into the first non-garden cage; a list with no such cage throws
        // IndexOutOfBoundsException.
        CageData playerCage = (CageData)cageList.get(0);
        playerCage.load(info);
    }

    /**
     * Cages are searched before gardens, so an id shared by both returns the cage; no match gives
     * null.
     */
    public CageData findCage(String id) {
        for (int i = 0; i < cageList.size(); i++) {
            CageData cage = (CageData) cageList.get(i);
            if (id.equals(cage.id)) {
                return cage;
            }
        }
        for (int i = 0; i < gardenList.size(); i++) {
            CageData garden = (CageData) gardenList.get(i);
            if (id.equals(garden.id)) {
                return garden;
            }
        }

        return null;
    }

    /**
     * A cage match returns at once. The garden loop does not stop, so the last garden with that id
     * wins. An unknown id leaves the selection unchanged.
     */
    public void selectCage(String id) {
        for (int i = 0; i < cageList.size(); i++) {
            CageData cage = (CageData) cageList.get(i);
            if (id.equals(cage.id)) {
                selectedIndex = i;
                inGarden = false;
                return;
            }
        }
        for (int i = 0; i < gardenList.size(); i++) {
            CageData garden = (CageData) gardenList.get(i);
            if (id.equals(garden.id)) {
                selectedIndex = i;
                inGarden = true;
            }
        }
    }
}
