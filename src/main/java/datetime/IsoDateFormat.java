/*
 * Adapts DateHelper's date conversion to the DateFormat API, so it can stand wherever a DateFormat
 * is expected, as DateUtils2 uses it for strings that contain "Z".
 */
package datetime;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class IsoDateFormat extends DateFormat {

    /**
     * Shared by every instance, as is NUMBER_FORMAT; the constructor only points the inherited
     * fields at them.
     */
    private static final Calendar CALENDAR = new GregorianCalendar();

    private static final NumberFormat NUMBER_FORMAT = new DecimalFormat();

    public IsoDateFormat() {
        this.numberFormat = NUMBER_FORMAT;
        this.calendar = CALENDAR;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo,
                               FieldPosition fieldPosition) {
        toAppendTo.append(DateHelper.formatDate(date));
        return toAppendTo;
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        // The whole string is consumed by a single parse.
        pos.setIndex(source.length());
        return DateHelper.parseDate(source);
    }

    @Override
    public Object clone() {
        return this;
    }
}
