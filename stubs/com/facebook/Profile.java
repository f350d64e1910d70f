// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
// The signed-in user's profile; it stays current until LoginManager.logOut.
package com.facebook;

public class Profile {
    private static Profile current;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }
}
