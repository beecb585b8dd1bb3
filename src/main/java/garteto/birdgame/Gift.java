/*
 * Parses one gift record from JSON, keeping whatever fields were read before the first failure.
 */
package garteto.birdgame;

import org.json.JSONObject;

public class Gift {

    public int id;
    public int goodId;
    public String type;
    public int claimTime;
    public int expireTime;
    public String senderId;
    public String senderName = "";
    public String message = "";
    /** 0 while the gift is pending. */
    public int status;

    public Gift(JSONObject json) {
        // Every exception is swallowed, so a missing required key stops parsing at that point.
        // status and message are read before sender_name, so they survive its absence, and
        // senderName then stays empty.
        try {
            id = json.getInt("id");
            goodId = json.getInt("good_id");
            type = json.getString("type");
            claimTime = json.getInt("claim_time");
            expireTime = json.getInt("expire_time");
            senderId = json.getString("sender_id");
            status = json.optInt("status");
            message = json.optString("message","");
            if(message == null)
                message = "";
            if (json.getString("sender_name") != null)
                senderName = json.getString("sender_name");
        }
        catch(Exception e) {}
    }
}
