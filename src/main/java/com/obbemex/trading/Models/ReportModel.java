/*
 * Describes one downloadable report attachment as Gson reads it from JSON. Each field is bound to
 * a snake_case key. The class has only the implicit no-argument constructor, so every field stays
 * null until it is set or filled from a matching key.
 */
package com.obbemex.trading.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportModel {
    @SerializedName("attachment_category")
    @Expose
    private String attachmentCategory;
    @SerializedName("attachment_file")
    @Expose
    private String attachmentFile;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    /**
     * Boxed Integer, so a missing key leaves it null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Typed as Object, so Gson puts in whatever the JSON holds: null, a String, a Double, a
     * Boolean, or a map or list for nested values. Callers must check the runtime type.
     */
    @SerializedName("update_date")
    @Expose
    private Object updateDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAttachmentCategory() {
        return attachmentCategory;
    }

    public void setAttachmentCategory(String attachmentCategory) {
        this.attachmentCategory = attachmentCategory;
    }

    public String getAttachmentFile() {
        return attachmentFile;
    }

    public void setAttachmentFile(String attachmentFile) {
        this.attachmentFile = attachmentFile;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

}
