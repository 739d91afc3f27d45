/*
 * Gson type token for ArrayList<SurveyModel>, keeping the element type when lists are
 * deserialized.
 */
package app.report;

import in.nortavia.model.SurveyModel;

import java.util.ArrayList;

public final class SurveyListType extends com.google.gson.reflect.TypeToken<ArrayList<SurveyModel>> {
}
