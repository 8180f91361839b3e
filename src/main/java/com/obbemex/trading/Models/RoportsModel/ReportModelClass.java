package com.obbemex.trading.Models.RoportsModel;

import com.obbemex.trading.Models.ReportModel;

/**
 * A report as the report list shows it: its file name, creation date and file address.
 */
public class ReportModelClass extends ReportModel {

    public String getTitle() {
        return getFileName();
    }

    public String getDate() {
        return getCreatedDate();
    }

    public String getUrl() {
        return getAttachmentFile();
    }
}
