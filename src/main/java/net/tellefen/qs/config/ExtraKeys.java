/*
 * Public static but non-final string key constants, so any code can reassign them.
 */
package net.tellefen.qs.config;

public class ExtraKeys {
    public static String otherNameKey = "other_name";
    public static String avatarKey = "avatar";
    public static String oneLevelToOtherKey = "one_level_to_other";
    public static String otherProfileOriginKey = "other_profile_origin";
}
