/*
 * Orders land ads by updated date parsed with DateFormatter.parseToMillis, largest value first;
 * the constructor argument is not used.
 */
package app.ads;

import app.report.DateFormatter;
import in.nortavia.model.LandAdsModel;

import java.util.Comparator;

public class UpdatedDateComparator implements Comparator {
    public UpdatedDateComparator(LandListFragment fragment) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        LandAdsModel m1 = (LandAdsModel) o1;
        LandAdsModel m2 = (LandAdsModel) o2;
        // Reading m2 first and m1 second reverses the natural order.
        String date1 = m2.getUpdatedDate();
        String date2 = m1.getUpdatedDate();
        return DateFormatter.parseToMillis(date1).compareTo(DateFormatter.parseToMillis(date2));
    }
}
