package app;

/** The user's preferences, given as system properties (-Dkey=true). */
public class UserPreferences {
    public static final UserPreferences shared = new UserPreferences();

    public boolean getBoolean(String key) {
        // True only when the property is set to "true", in any case.
        return Boolean.getBoolean(key);
    }
}
