/*
 * Two-string bean filled through its setters and read through its getters, with no checks on
 * either value.
 */
package in.nortavia.model;

/**
 * A ready-made ad description: title is the template's "name", templateData its "content".
 */
public class TemplatesModel {
    private String title;
    private String templateData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }
}
