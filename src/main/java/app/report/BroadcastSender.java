/*
 * Fires two app-wide broadcasts through the Application instance, each an Intent carrying only an
 * action string and no extras; receivers registered for those actions react to them.
 */
package app.report;

import android.content.Intent;

import in.nortavia.util.Application;

public class BroadcastSender {

  public static void sendRefreshCreditsBroadcast() {
    Intent intent = new Intent("in.nortavia.refrescredits");
    Application.instance.sendBroadcast(intent);
  }

  public static void sendMyAdsBroadcast() {
    Intent intent = new Intent("in.nortavia.surveymap.myads");
    Application.instance.sendBroadcast(intent);
  }
}
