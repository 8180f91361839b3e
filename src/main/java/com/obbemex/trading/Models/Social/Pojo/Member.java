package com.obbemex.trading.Models.Social.Pojo;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.obbemex.trading.Util.MentionsLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for a site member that also serves as a mention suggestion. Suggestions, display text
 * and ids all come from username, while only displayname and username survive parceling.
 */
public class Member implements Mentionable {
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("displayname")
    private String displayname;
    @Expose
    @SerializedName("photo_id")
    private Integer photoId;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("status_date")
    private String statusDate;
    @Expose
    @SerializedName("locale")
    private String locale;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    @Expose
    @SerializedName("search")
    private Integer search;
    @Expose
    @SerializedName("show_profileviewers")
    private Integer showProfileviewers;
    @Expose
    @SerializedName("level_id")
    private Integer levelId;
    @Expose
    @SerializedName("invites_used")
    private Integer invitesUsed;
    @Expose
    @SerializedName("extra_invites")
    private Integer extraInvites;
    @Expose
    @SerializedName("enabled")
    private Integer enabled;
    @Expose
    @SerializedName("verified")
    private Integer verified;
    @Expose
    @SerializedName("approved")
    private Integer approved;
    @Expose
    @SerializedName("creation_date")
    private String creationDate;
    @Expose
    @SerializedName("modified_date")
    private String modifiedDate;
    @Expose
    @SerializedName("lastlogin_date")
    private String lastloginDate;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives (string, number, boolean,
     * list or map). Readers must check the type.
     */
    @Expose
    @SerializedName("update_date")
    private Object updateDate;
    @Expose
    @SerializedName("member_count")
    private Integer memberCount;
    @Expose
    @SerializedName("view_count")
    private Integer viewCount;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("image_normal")
    private String imageNormal;
    @Expose
    @SerializedName("image_profile")
    private String imageProfile;
    @Expose
    @SerializedName("image_icon")
    private String imageIcon;
    @Expose
    @SerializedName("content_url")
    private String contentUrl;

    /**
     * No args constructor for use in serialization
     *
     */
    public Member() {
    }

    /**
     *
     * @param userId
     * @param username
     * @param displayname
     * @param photoId
     * @param status
     * @param statusDate
     * @param locale
     * @param language
     * @param timezone
     * @param search
     * @param showProfileviewers
     * @param levelId
     * @param invitesUsed
     * @param extraInvites
     * @param enabled
     * @param verified
     * @param approved
     * @param creationDate
     * @param modifiedDate
     * @param lastloginDate
     * @param updateDate
     * @param memberCount
     * @param viewCount
     * @param image
     * @param imageNormal
     * @param imageProfile
     * @param imageIcon
     * @param contentUrl
     */
    public Member(Integer userId, String username, String displayname, Integer photoId, String status, String statusDate, String locale, String language, String timezone, Integer search, Integer showProfileviewers, Integer levelId, Integer invitesUsed, Integer extraInvites, Integer enabled, Integer verified, Integer approved, String creationDate, String modifiedDate, String lastloginDate, Object updateDate, Integer memberCount, Integer viewCount, String image, String imageNormal, String imageProfile, String imageIcon, String contentUrl) {
        this.userId = userId;
        this.username = username;
        this.displayname = displayname;
        this.photoId = photoId;
        this.status = status;
        this.statusDate = statusDate;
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
        this.image = image;
        this.imageNormal = imageNormal;
        this.imageProfile = imageProfile;
        this.imageIcon = imageIcon;
        this.contentUrl = contentUrl;
    }

    /**
     *
     * @return
     * The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The user_id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     *
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     *
     * @return
     * The displayname
     */
    public String getDisplayname() {
        return displayname;
    }

    /**
     *
     * @param displayname
     * The displayname
     */
    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    /**
     *
     * @return
     * The photoId
     */
    public Integer getPhotoId() {
        return photoId;
    }

    /**
     *
     * @param photoId
     * The photo_id
     */
    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The statusDate
     */
    public String getStatusDate() {
        return statusDate;
    }

    /**
     *
     * @param statusDate
     * The status_date
     */
    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    /**
     *
     * @return
     * The locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     *
     * @param locale
     * The locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     *
     * @return
     * The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     *
     * @param language
     * The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     *
     * @return
     * The timezone
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     *
     * @param timezone
     * The timezone
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     *
     * @return
     * The search
     */
    public Integer getSearch() {
        return search;
    }

    /**
     *
     * @param search
     * The search
     */
    public void setSearch(Integer search) {
        this.search = search;
    }

    /**
     *
     * @return
     * The showProfileviewers
     */
    public Integer getShowProfileviewers() {
        return showProfileviewers;
    }

    /**
     *
     * @param showProfileviewers
     * The show_profileviewers
     */
    public void setShowProfileviewers(Integer showProfileviewers) {
        this.showProfileviewers = showProfileviewers;
    }

    /**
     *
     * @return
     * The levelId
     */
    public Integer getLevelId() {
        return levelId;
    }

    /**
     *
     * @param levelId
     * The level_id
     */
    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    /**
     *
     * @return
     * The invitesUsed
     */
    public Integer getInvitesUsed() {
        return invitesUsed;
    }

    /**
     *
     * @param invitesUsed
     * The invites_used
     */
    public void setInvitesUsed(Integer invitesUsed) {
        this.invitesUsed = invitesUsed;
    }

    /**
     *
     * @return
     * The extraInvites
     */
    public Integer getExtraInvites() {
        return extraInvites;
    }

    /**
     *
     * @param extraInvites
     * The extra_invites
     */
    public void setExtraInvites(Integer extraInvites) {
        this.extraInvites = extraInvites;
    }

    /**
     *
     * @return
     * The enabled
     */
    public Integer getEnabled() {
        return enabled;
    }

    /**
     *
     * @param enabled
     * The enabled
     */
    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    /**
     *
     * @return
     * The verified
     */
    public Integer getVerified() {
        return verified;
    }

    /**
     *
     * @param verified
     * The verified
     */
    public void setVerified(Integer verified) {
        this.verified = verified;
    }

    /**
     *
     * @return
     * The approved
     */
    public Integer getApproved() {
        return approved;
    }

    /**
     *
     * @param approved
     * The approved
     */
    public void setApproved(Integer approved) {
        this.approved = approved;
    }

    /**
     *
     * @return
     * The creationDate
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     *
     * @param creationDate
     * The creation_date
     */
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     *
     * @return
     * The modifiedDate
     */
    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     *
     * @param modifiedDate
     * The modified_date
     */
    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     *
     * @return
     * The lastloginDate
     */
    public String getLastloginDate() {
        return lastloginDate;
    }

    /**
     *
     * @param lastloginDate
     * The lastlogin_date
     */
    public void setLastloginDate(String lastloginDate) {
        this.lastloginDate = lastloginDate;
    }

    /**
     *
     * @return
     * The updateDate
     */
    public Object getUpdateDate() {
        return updateDate;
    }

    /**
     *
     * @param updateDate
     * The update_date
     */
    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    /**
     *
     * @return
     * The memberCount
     */
    public Integer getMemberCount() {
        return memberCount;
    }

    /**
     *
     * @param memberCount
     * The member_count
     */
    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    /**
     *
     * @return
     * The viewCount
     */
    public Integer getViewCount() {
        return viewCount;
    }

    /**
     *
     * @param viewCount
     * The view_count
     */
    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     *
     * @return
     * The imageNormal
     */
    public String getImageNormal() {
        return imageNormal;
    }

    /**
     *
     * @param imageNormal
     * The image_normal
     */
    public void setImageNormal(String imageNormal) {
        this.imageNormal = imageNormal;
    }

    /**
     *
     * @return
     * The imageProfile
     */
    public String getImageProfile() {
        return imageProfile;
    }

    /**
     *
     * @param imageProfile
     * The image_profile
     */
    public void setImageProfile(String imageProfile) {
        this.imageProfile = imageProfile;
    }

    /**
     *
     * @return
     * The imageIcon
     */
    public String getImageIcon() {
        return imageIcon;
    }

    /**
     *
     * @param imageIcon
     * The image_icon
     */
    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    /**
     *
     * @return
     * The contentUrl
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     *
     * @param contentUrl
     * The content_url
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Returns the text shown for a mention in each mode. Every mode reads username, never
     * displayname.
     */
    @Override
    public String getTextForDisplayMode(Mentionable.MentionDisplayMode mode) {
        // Assumes username is non-null, since each mention method below calls methods on it
        // directly.
        switch (mode) {
            case FULL:
                return getUsername();
            case PARTIAL:
                // Takes the first space-separated word, but only when username has at least two
                // words. For example, "jane doe" gives "jane", while "jane" gives "". The split
                // runs twice with the same result.
                final String firstName = getUsername().split(" ").length > 1 ? getUsername().split(" ")[0] : "";
                return firstName;
            // NONE, and any mode not listed, renders no text.
            case NONE:
            default:
                return "";
        }
    }

    /**
     * Every member uses the same delete style, whatever its username.
     */
    @Override
    public Mentionable.MentionDeleteStyle getDeleteStyle() {
        return Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    /**
     * The id is the hash of username, so members with equal usernames, or with colliding hashes,
     * get the same id. userId plays no part.
     */
    @Override
    public int getSuggestibleId() {
        return getUsername().hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return getUsername();
    }

    /**
     * Supplies mention suggestions from a JSON array of member objects, which MentionsLoader holds
     * in mData.
     */
    public static class PersonLoader extends MentionsLoader<Member> {

        private static final String TAG = "PersonLoader";

        public PersonLoader(JsonArray data) {
            super(data);
        }

        /**
         * Parses the whole array in one call. A null array yields null, and an element whose
         * values do not fit the field types throws a JsonSyntaxException.
         */
        @Override
        public Member[] loadData(JsonArray data) {
            // The anonymous subclass keeps the Member[] type available to Gson at runtime.
            Type listType = new TypeToken<Member[]>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(data, listType);
        }

        /**
         * Case-insensitive prefix match on username, keeping the order of mData. For example, "Jo"
         * matches "john" and "JOAN" but not "ajo". An empty query matches every member, and a null
         * mData gives an empty list.
         */
        @Override
        public List<Member> getSuggestions(QueryToken queryToken) {
            // Both sides are lowercased with the default locale, so matching follows the device's
            // case rules.
            String prefix = queryToken.getKeywords().toLowerCase();
            final List<Member> suggestions = new ArrayList<>();
            if (mData != null) {
                for (Member person : mData) {
                    // Every loaded member must have a username. A null one ends the scan with an
                    // exception rather than skipping that member.
                    if (person.getUsername().toLowerCase().startsWith(prefix)) {
                        suggestions.add(person);
                    }
                }
            }
            return suggestions;
        }
    }

    /*
        Parcelable implementation
    */

    public Member(Parcel in) {
        // Reads exactly what writeToParcel writes, in the same order. Every other field comes back
        // null after a parcel round trip.
        displayname = in.readString();
        username = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR when unparceling, so it must keep that name
     * and stay public static.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror Member(Parcel). Add or reorder writes only together with the matching reads
        // there.
        dest.writeString(displayname);
        dest.writeString(username);
    }

}
