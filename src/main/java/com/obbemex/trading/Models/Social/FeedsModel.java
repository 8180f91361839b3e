/*
 * Holds one feed item as text, set once by the constructor, with the poster list and the
 * attachment list kept as the same list objects the caller passed. Ids, counts and dates are all
 * plain strings, so any arithmetic or date handling must parse them first. No getters are shown,
 * so nothing here reads the fields back.
 */
package com.obbemex.trading.Models.Social;

import java.util.ArrayList;

/**
 * A feed item as the org.json parser reads it, with its subject and attachments.
 */
public class FeedsModel {

    private String actionId;
    private String type;
    private String subjectType;
    private String subjectId;
    private String objectType;
    private String objectId;
    private String body;
    private String params;
    private String date;
    /**
     * The three counts are strings, so comparing "10" with "9" as text orders them the wrong way
     * round; parse them before comparing or adding.
     */
    private String attachmentCount;
    private String commentCount;
    private String likeCount;
    private String mainContent;
    private String timeValue;
    private ArrayList<SubjectModel> subject;
    private ArrayList<Attachment> attachment;

    /**
     * Sixteen arguments in field order, fourteen of them String, so two swapped string arguments
     * still compile and land in the wrong fields.
     */
    public FeedsModel(String actionId, String type, String subjectType, String subjectId, String objectType, String objectId, String body, String params, String date, String attachmentCount, String commentCount, String likeCount, String mainContent, String timeValue, ArrayList<SubjectModel> subject, ArrayList<Attachment> attachment) {
        this.actionId = actionId;
        this.type = type;
        this.subjectType = subjectType;
        this.subjectId = subjectId;
        this.objectType = objectType;
        this.objectId = objectId;
        this.body = body;
        this.params = params;
        this.date = date;
        this.attachmentCount = attachmentCount;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.mainContent = mainContent;
        this.timeValue = timeValue;
        this.subject = subject;
        this.attachment = attachment;
    }
}
