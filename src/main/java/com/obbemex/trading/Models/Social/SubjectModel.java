/*
 * Holds a poster's account and profile values, all as strings, set once by the constructor and
 * never changed by the shown code. Ids, counts, flags and dates all stay text, so a caller that
 * needs a number, a true or false, or a date has to parse it. The picture fields hold several
 * image variants of the same member side by side.
 */
package com.obbemex.trading.Models.Social;

/**
 * The poster of a feed item as the org.json parser reads it, every key as text.
 */
public class SubjectModel {

    /**
     * Kept as text even though it names a member, so matching against a numeric id means comparing
     * with its string form.
     */
    private String userId;
    private String email;
    private String username;
    private String displayname;
    private String photoId;
    private String status;
    private String statusDate;
    private String password;
    private String salt;
    private String locale;
    private String language;
    private String timezone;
    private String search;
    private String showProfileviewers;
    /**
     * The level, the invite counts and the enabled, verified and approved flags are text too, so a
     * check on them is a string comparison or a parse, not a boolean or int test.
     */
    private String levelId;
    private String invitesUsed;
    private String extraInvites;
    private String enabled;
    private String verified;
    private String approved;
    private String creationDate;
    private String modifiedDate;
    private String lastloginDate;
    private String updateDate;
    private String memberCount;
    private String viewCount;
    private String name;
    private String image;
    private String imageIcon;
    private String imageProfile;
    private String imageNormal;
    private String ownerUrl;
    private String ownerTitle;

    /**
     * Thirty-three String parameters in field order; the compiler cannot catch two swapped
     * arguments, so a caller must keep the exact order of the JSON keys it maps.
     */
    public SubjectModel(String userId, String email, String username, String displayname, String photoId, String status, String statusDate, String password, String salt, String locale, String language, String timezone, String search, String showProfileviewers, String levelId, String invitesUsed, String extraInvites, String enabled, String verified, String approved, String creationDate, String modifiedDate, String lastloginDate, String updateDate, String memberCount, String viewCount, String name, String image, String imageIcon, String imageProfile, String imageNormal, String ownerUrl, String ownerTitle) {
        this.userId = userId;
        this.email = email;
        this.username = username;
        this.displayname = displayname;
        this.photoId = photoId;
        this.status = status;
        this.statusDate = statusDate;
        this.password = password;
        this.salt = salt;
        this.locale = locale;
        this.language = language;
        this.timezone = timezone;
        this.search = search;
        this.showProfileviewers = showProfileviewers;
        this.levelId = levelId;
        this.invitesUsed = invitesUsed;
        this.extraInvites = extraInvites;
        this.enabled = enabled;
        this.verified = verified;
        this.approved = approved;
        this.creationDate = creationDate;
        this.modifiedDate = modifiedDate;
        this.lastloginDate = lastloginDate;
        this.updateDate = updateDate;
        this.memberCount = memberCount;
        this.viewCount = viewCount;
        this.name = name;
        this.image = image;
        this.imageIcon = imageIcon;
        this.imageProfile = imageProfile;
        this.imageNormal = imageNormal;
        this.ownerUrl = ownerUrl;
        this.ownerTitle = ownerTitle;
    }
}
