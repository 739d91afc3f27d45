/*
 * Gson TypeToken that keeps the List of ReportListModel type for deserialising a JSON array.
 */
package app.report;

import in.nortavia.model.ReportListModel;

import java.util.List;

public final class ReportListType extends com.google.gson.reflect.TypeToken<List<ReportListModel>> {
}
