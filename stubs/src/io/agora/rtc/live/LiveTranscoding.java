// Stand-in for Agora RTC's LiveTranscoding (native engine): the mixed-stream layout the app hands to the engine.
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public enum AudioCodecProfileType { LC_AAC }

    /** One user's place in the mixed picture. */
    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public float alpha = 1;
        public int audioChannel;
    }

    public int width;
    public int height;
    public int videoFramerate;
    public int audioBitrate;
    public int audioChannels;
    public AudioCodecProfileType audioCodecProfile;
    public int userCount;
    private final List<TranscodingUser> users = new ArrayList<>();

    public void addUser(TranscodingUser user) {
        users.add(user);
        userCount = users.size();
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }
}
