/*
 * Static helpers for an Android app. Dates in "day/month/year" text are turned into fractional day
 * counts (year·365.25 + month·30.4375 + day) and turned back into text, with fixes for the end of
 * a month and leap years. The getDates method walks a three-row percentile table and builds
 * date-range labels from those day counts. Other members read display metrics, round and format
 * numbers, convert digit strings, load colours and drawables with branches by SDK level, build
 * styled spans, size text to a width, check connectivity and search a view tree for a button.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class statData {
    static final int boy		    		=	1;
    static final int girl					=	2;
    /**
     * The same -1 also stands for "absent" where it is compared with indexOf results, and for
     * "skip this span" for the style, size and colour arguments of span.
     */
    static final int nothing				=	-1;		// Значение для обозначения "неизвестно"
    /**
     * getDates ignores every table entry whose percentile is below this threshold.
     */
    static final float prsMinimum			=	85;		// Процентиль при котором можно применить метод
    /**
     * This is exactly 30.4375, one twelfth of yearLong, so twelve months add up to one year in the
     * day-count encoding.
     */
    static final double monthLong			=	365.25 / 12;
    static final double yearLong			=	365.25;
    static final String FILENAME			=	"smth";	// Строка, в которой хранится имя файла для сохранения

    /**
     * Parts that fail to parse count as 0. Example: "15/3/2020" gives 2020·365.25 + 3·30.4375 + 15
     * = 737911.3125.
     */
    static double getDate(String xDate)		{return getYear(xDate) * yearLong + getMonth(xDate) * monthLong + getDay(xDate);}
    static double getYear(String xDate) {

        double result = 0;
        // Получаем год
        if (nothing != xDate.indexOf('/') && xDate.indexOf('/') != xDate.lastIndexOf('/')) {
            // Takes everything after the last slash, so "1/2/3/2020" yields 2020. Unlike month and
            // day, the year gets no range check.
            String year = xDate.substring(xDate.lastIndexOf('/') + 1);
            if (null != year && year.length() > 0)
                try {
                    result = Double.parseDouble(year);
                } catch (NumberFormatException npe) {
                }
        }
        return result;

    }
    /**
     * Truncates the whole years in a day count. Example: 737911.3125 / 365.25 ≈ 2020.29, giving
     * "2020".
     */
    static String Year(double date)			{return "" + ((int) (date / yearLong));}
    static double getMonth(String xDate) {
        double result = 0;
        // Получаем месяц
        if (nothing != xDate.indexOf('/') && xDate.indexOf('/') != xDate.lastIndexOf('/')) {
            // Takes the text between the first and second slash. For "15/3/2020" this is "3".
            String month = xDate.substring(xDate.indexOf('/') + 1);
            month = month.substring(0, month.indexOf('/'));
            if (null != month && month.length() > 0)
                try {
                    result = Double.parseDouble(month);
                } catch (NumberFormatException npe) {
                }
            // A month outside 1..12, or one that failed to parse, falls back to 0.
            if (0 >= result || 12 < result) result = 0;
        }
        return result;
    }
    /**
     * Divides the days left after whole years by monthLong and truncates. Example: 737911.3125 −
     * 2020·365.25 = 106.3125, and 106.3125 / 30.4375 ≈ 3.49 gives "3".
     */
    static String Month(double date)		{return "" + ((int) ((date - Double.parseDouble(Year(date)) * yearLong) / monthLong));}
    static double getDay(String xDate)
    {
        double result = 0;
        // Получаем день
        if (nothing != xDate.indexOf('/') && xDate.indexOf('/') != xDate.lastIndexOf('/')) {
            String day = xDate.substring(0, xDate.indexOf('/'));
            if (null != day && day.length() > 0)
                try {
                    result = Double.parseDouble(day);
                } catch (NumberFormatException npe) {
                }
            // A day outside 1..31, or one that failed to parse, falls back to 0.
            if (0 >= result || 31 < result) result = 0;
        }

        return result;
    }
    /**
     * Whatever remains after whole years and whole months, truncated. Continuing the example,
     * 106.3125 − 91.3125 = 15 gives "15", so "15/3/2020" round-trips.
     */
    static String Day(double date)			{return "" + (int) (date - Double.parseDouble(Year(date)) * yearLong - (Double.parseDouble(Month(date)) * monthLong));}

    /**
     * Возвращаем дату. Например при конвертировании в дни получается 30 сентября 2015 это воспринимается как 1 октября 2015
     */
    static String getCorrectDate(double date)
    {

        // The month and year come from Month and Year, so they are whole numbers held as doubles.
        double month = Double.parseDouble(Month(date));
        double year = Double.parseDouble(Year(date));
        double day = (int) (date - year * yearLong - (month * monthLong));

        // Because 12·monthLong equals yearLong, a late date can spill into the next period.
        // Example: "31/12/2015" encodes as 2016·365.25 + 31, which decodes as year 2016, month 1,
        // day 0. This step turns it into month 0, day 31, and the next step gives 31/12/2015.
        if (0 == day) {
            month = month - 1;
            day = 31;
        }

        // Moves month 0 (or below) back into the previous year as month 12.
        if (Math.round(month) <= 0) {
            year = year - 1;
            month = month + 12;
        }

        // Caps day 31 at the real length of the month: 28 or 29 for February (by isLeapYear) and
        // 30 for April, June, September and November.
        if (31 == day) {
            if (2 == month) {
                if (isLeapYear("" + (int) year)) day = 29;
                else day = 28;
            } else if (4 == month || 6 == month || 9 == month || 11 == month) day = 30;
        } else if (30 == day)
            if (2 == month) {
                if (!isLeapYear("" + (int) year)) day = 28;
                else day = 29;
            }

        // Month and year are rounded rather than truncated for output. The day is already a whole
        // number.
        return ((int) day) + "/" + ((int) Math.round(month)) + "/" + ((int) Math.round(year));

    }

    /**
     * Функция меняет в строке слова, в зависимости от языка
     *
     * @param xCntx		- контекст вызова
     * @param xPrevious	- слово, взаимодействующее на предыдущем языке
     * @param xCurrent	- текущее слово
     * @return  - возвращаемый результат
     */
    public static String getGenitiveConstruction(Context xCntx, String xPrevious, String xCurrent)
    {
        // Получаем текущий язык телефона
        Locale locale = Locale.getDefault();
        // Если язык английский, то сначала пишем текущее слово, а потом предыдущее
        if (locale.getLanguage().equals(Locale.ENGLISH.toString()))
            return xCurrent + " " + xPrevious;
        // В противном случае наоборот предыдущее слово и потом текущее
        else
            return xPrevious + " " + xCurrent;

    }

    /**
     * Функция проверяет, была ли переданная дата високосным годом
     * @param xYear - год, который необходимо проверить на високосность
     * @return	- для высокосного года Да, иначе Нет
     */
    public static boolean isLeapYear(String xYear)
    {
        // Null or empty text is treated as not a leap year.
        if (null == xYear || xYear.length() <= 0) return false;

        boolean result = false;
        // Двузначный год меньше 20 считается 20xx, иначе 19xx; год 100 - 199 считается 2000 - 2099
        double year = 0;
        try {
            // Any parse failure, such as non-numeric text, returns false.
            year = Double.parseDouble(xYear);
        }
        catch (Throwable e) {return result;}

        // Example: "00" becomes 2000 and "124" becomes 2024. Four-digit years such as 2015 pass
        // through unchanged.
        if (100 > year) {
            if (20 > year)				year = 2000 + year;
            else						year = 1900 + year;
        }
        else if (200 > year) year = 2000 + (year - 100);

        // Сначала проверим год на кратность 4
        double tmp = year / 4;
        // The fractional part of year/4 is zero only for exact multiples, and the same test is
        // reused for 100 and 400. Example: 1900 is a multiple of 4 and 100 but not 400, so the
        // result is false. For 2000 it is true.
        if (0 == tmp - (int) tmp) // Если он является кратным четырем, то он может быть високосным
        {
            result = true;

            // Но все же необходимо удостовериться, что это не исключения
            // Кратный 100 не високосный
            tmp = year / 100;
            if (0 == tmp - (int) tmp) //	0 == tmp - (int) tmp кратно 100
            {
                result = false;
                // Кратный 400 считается високосным
                tmp = year / 400;
                if (0 == tmp - (int) tmp) // кратно 400
                    result = true;
            }
        }

        return result;
    }

    /**
     * Функция получает размер экрана в пикселях
     * @param xContext - контекст Api вызова
     * @return - ширина и высота экрана
     */
    static float[] getDisplaySizes(final Context xContext)
    {
        // A null context gets a fixed fallback of 400×700 instead of real metrics.
        if ( null == xContext)
            return new float[]{ 400, 700 };
        // Получаем параметры экрана устройства
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the real pixel size from the default display of the window manager reached through
        // dialogs.unwrap(xContext).
        dialogs.unwrap(xContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return new float[]{ metrics.widthPixels, metrics.heightPixels };
    }

    static int getDensityDpi(final Context xContext)
    {
        // Reads the density bucket from the context's resources. A null context is not handled
        // here.
        DisplayMetrics metrics = xContext.getResources().getDisplayMetrics();
        return  metrics.densityDpi;

    }

    /**
     * Reports a tablet when the physical screen diagonal is at least 6 inches. Any failure while
     * reading metrics yields false.
     */
    static boolean isTablet(Context xContext)
    {
        boolean result = false;

        try {
            // Попытаться получить значение экранов
            DisplayMetrics metrics = new DisplayMetrics();
            dialogs.unwrap(xContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);


            // Pixels divided by the dpi on each axis give inches. Example: 1080×1920 at 440 dpi
            // gives about 2.45 and 4.36 inches, a diagonal of about 5.0, so it is not a tablet.
            double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
            double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
            double screenInches = Math.sqrt(x+y);

            result = 6 <= screenInches;
        }
        catch (Throwable e) {}

        return result;
    }

    static float getAPIVersion()
    {
        float result = 1;
        try{
            StringBuilder  builder = new StringBuilder();
            // Parses only the first one or two characters of the release string, not the SDK
            // level. "10" gives 10, "8.1.0" gives "8." and so 8.0, and "9" gives 9.
            if (2 <= Build.VERSION.RELEASE.length()) builder.append(Build.VERSION.RELEASE.substring(0, 2));
            else if (1 <= Build.VERSION.RELEASE.length()) builder.append(Build.VERSION.RELEASE.substring(0, 1));

            // An empty release string leaves the default of 1, and so does text that will not
            // parse.
            if (builder.length() > 0) result = Float.valueOf(builder.toString());

        }
        catch(NumberFormatException nfex){result = 1;}

        return  result;
    }

    static String roundDecimals(double d, int decimals)
    {
        // Zero returns "0" at once, without going through DecimalFormat.
        if (0 == d) return "0";
        String template = "#.";
        // Builds one optional digit per decimal. Example: decimals = 2 gives "#.##". Zero or
        // negative decimals leave "#.", which the next line turns into "#".
        for (int index = 1; index <= decimals; index++) template += "#";

        if (template.endsWith(".")) template = "#";

        DecimalFormat   twoDForm;
        try {
            twoDForm = new DecimalFormat(template);
        } catch (ParseException e) {
            return "";
        }

        String result;
        try{
            // DecimalFormat rounds and uses the separator of the default locale. The result is
            // parsed back, so whole values come out as "3.0" rather than "3".
            result = "" + Double.valueOf(twoDForm.format(d));

        }
        catch (NumberFormatException nfe) {
            // Reached when the formatted text will not parse, for example when the locale uses a
            // decimal comma. This path truncates the plain text of d instead of rounding: 2.678
            // with 2 decimals gives "2.67" here, but "2.68" on the normal path.
            result = "" + d;
            if (-1 != result.indexOf('.') && result.length() > result.indexOf('.') + decimals + 1)
                result = result.substring(0, result.indexOf('.') + decimals + 1);
            if (result.endsWith(".")) result = result.substring(0, result.length() - 1);
        }

        return  result;
    }

    /**
     * Функция вернет округленное число
     */
    static float rounding(double xValue, int digitsDecimals)
    {
        // Reuses the string rounding. If that text cannot be parsed, including the empty string,
        // the unrounded value cast to float is returned.
        String verific = roundDecimals(xValue, digitsDecimals);
        float result;
        try {
            result = (float) Double.parseDouble(verific);
        }
        catch(NumberFormatException nfex){result = (float ) xValue;}

        return result;
    }

    /**
     * Rows of xMangedCalculation: [0] day-count dates, [1] percentiles, [2] group ids. Each
     * maximal run of consecutive indices whose percentile is at least prsMinimum and whose group
     * equals xCurrGroup becomes one label. The label is "start - end (min-max%)", or "start
     * (min%)" when both ends format to the same date. Repeated labels are dropped.
     */
    static ArrayList<String> getDates(Context xContext, int xCurrGroup, float[][] xMangedCalculation)
    {
        ArrayList<String> result	= new ArrayList<>();
        String LAST_DATE			= "";
        float lastdate				= 0;
        float prsMin				= 0;
        float prsMax				= 0;
        // -1 means no entry has qualified yet. A later qualifying index more than one past this
        // one starts a new run.
        float lastIndex				= -1;
        for (int index = 0; index < xMangedCalculation[0].length; index++)
        {
            float currDate		= xMangedCalculation[0][index];
            float currPrs		= xMangedCalculation[1][index];
            float currGroup		= xMangedCalculation[2][index];

            // Найдем процентиль
            if (statData.prsMinimum <= currPrs)
            {
                // The group id is stored as float and compared with the int argument by numeric
                // value.
                if (xCurrGroup == currGroup)
                {
                    // Если еще не была установлена
                    if (0 >= prsMin) 			prsMin = currPrs;
                    if (0 >= prsMax) 			prsMax = currPrs;

                    // Предыдущая дата не соответствует текущей
                    if (lastIndex + 1 < index || -1 == lastIndex)
                    {
                        // Это не первый эпизод
                        if (0 < lastdate)
                        {
                            // Добавим следующую дату
                            if (!LAST_DATE.equals(getCorrectDate(lastdate))) {
                                // Example: indices 0 and 1 qualify with percentiles 86.7 and 92.4,
                                // and index 3 qualifies next. The run 0–1 is emitted as "<date0> -
                                // <date1> (86-92%)", because percentages are truncated to ints.
                                String LabelText = LAST_DATE + " - " + getCorrectDate(lastdate);

                                // When min and max truncate to the same integer, only one
                                // percentage is shown.
                                if ((int) prsMin < (int) prsMax)
                                    LabelText += " (" + (int) prsMin + "-" + (int) prsMax + "%)";
                                else
                                    LabelText += " (" + (int) prsMin + "%)";
                                if (!result.contains(LabelText))
                                    result.add(LabelText);
                            }
                            else
                                if (!result.contains(LAST_DATE + " (" + (int) prsMin + "%)"))
                                    result.add(LAST_DATE + " (" + (int) prsMin + "%)");
                        }
                        // ... допишем данные
                        LAST_DATE = getCorrectDate(currDate);
                        // Each run's label shows only its own percentage range.
                        prsMin = prsMax = currPrs;
                    }
                    // Widens the percentile range of the current run with each qualifying entry.
                    if (currPrs < prsMin)		prsMin = currPrs;
                    if (currPrs > prsMax)		prsMax = currPrs;

                    // Remembers where the current run ends, which the gap test and the final label
                    // need.
                    lastIndex = index;
                    // A date of 0 is read later as "no run", so an entry dated 0 never produces a
                    // label.
                    lastdate = currDate;
                }
            }
            // Иначе ничего не делаем

        }

        // если достигли конца и в текущей строке есть что-то важное
        if (0 < lastdate && LAST_DATE.length() > 0)
        {
            // Добавим следующую дату
            if (!LAST_DATE.equals(getCorrectDate(lastdate)))
            {
                // The run still open when the loop ends is emitted here with the same format as
                // inside the loop.
                String LabelText = LAST_DATE + " - " + getCorrectDate(lastdate);
                if ((int)prsMin < (int)prsMax)
                    LabelText += " (" + (int)prsMin + "-" + (int)prsMax + "%)";
                else
                    LabelText += " (" + (int)prsMin + "%)";
                if (!result.contains(LabelText))
                    result.add(LabelText);
            }
            else
            if (!result.contains(LAST_DATE+ " (" + (int)prsMin + "%)"))
                result.add(LAST_DATE + " (" + (int) prsMin + "%)");
        }
        return result;
    }

    /**
     * Builds the value digit by digit from the right, with place values 1, 10, 100 and so on.
     * Example: "305" gives 5 + 0 + 300 = 305. Any non-digit, including a sign or a space, returns
     * -1. An empty string returns 0. More than nine or ten digits overflow int without notice.
     */
    static int StringToInt(String xNumber) throws NumberFormatException
    {
        int result = 0;
        int multiply = 1;
        int length = xNumber.length();
        for (int index = length - 1; index >= 0; index--)
        {
            switch (xNumber.charAt(index))
            {
                case '0': 															break;
                case '1': result += multiply  ;										break;
                case '2': result += multiply * 2;									break;
                case '3': result += multiply * 3;									break;
                case '4': result += multiply * 4;									break;
                case '5': result += multiply * 5;									break;
                case '6': result += multiply * 6;									break;
                case '7': result += multiply * 7;									break;
                case '8': result += multiply * 8;									break;
                case '9': result += multiply * 9;									break;
                default:															return -1;
            }

            multiply = multiply * 10;
        }

        return result;
    }

    /**
     * Example: "5" gives "101". Input that StringToInt rejects gives -1, which prints as 32 ones.
     */
    static String StringToBinary(String xString) throws NumberFormatException 			{return Integer.toBinaryString(StringToInt(xString));}

    static int StringFromBinaryToInt(String xString) throws NumberFormatException
    {
        // An empty string returns 0 before parsing.
        if (xString.length() <= 0) return 0;
        while (xString.length() > 0 && '0' == xString.charAt(0) && 1 < xString.length()) xString = xString.substring(1);

        int result;
        try {
            // Example: "000101" is stripped to "101" and gives 5. At least one character is kept,
            // so "0000" becomes "0". Invalid or too-long input gives 0 through the catch.
            result = Integer.parseInt(xString, 2);
        }
            catch (NumberFormatException nfex) {result = 0;}
        return result;
    }

    /**
     * Возвращаем цвет
     * @param xContext	- Контекст вызова
     * @param xResId	- Номер ресурса
     */
    static int getColor(Context xContext, int xResId)
    {
        try{
            // Before API 23 the deprecated Resources.getColor is used, and there a zero or
            // negative id still goes to the lookup.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return xContext.getResources().getColor(xResId);
            // From API 23 on, a zero or negative id is returned unchanged instead of being looked
            // up.
            if (0 >= xResId) return xResId;
            return xContext.getColor(xResId);
        }
        catch(Exception ex) {}
        // On any exception the resource id itself comes back in place of a colour value.
        return xResId;
    }

    /**
     * Before API 23, -1 reaches the deprecated setter as a null drawable through getDrawable. From
     * API 23 on, -1 clears the background explicitly. Every exception is swallowed, so a bad id
     * leaves the view as it was.
     */
    @SuppressWarnings({"deprecation", "StatementWithEmptyBody"})
    static void setBackgroundDrawable(Context xContext, View xView, int xResId)
    {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) xView.setBackgroundDrawable(getDrawable(xContext, xResId));
            else
            if (-1 == xResId) xView.setBackground(null);// xResId unsupported
            else xView.setBackgroundResource(xResId);
        }
        catch(Exception ex) {}
    }

    static Drawable getDrawable(Context xContext, int xResId)
    {
        // -1 is the marker for "no drawable" and yields null without touching resources.
        if (-1 == xResId) return null; // xResId unsupported
        try{
            // Before API 23 the deprecated Resources.getDrawable is used. A missing resource or
            // any other exception yields null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return xContext.getResources().getDrawable(xResId);
            return xContext.getDrawable(xResId);
        }
        catch(Exception ex) {}
        return null;
    }

    static void resizeCompoundDrawables(TextView xLabel, Drawable[] xDrawables, int xWidth, int xHeight)
    {
        // Nothing changes unless both target sizes are positive. The array must then hold at least
        // four entries, because the last line reads indexes 0 to 3.
        if (0 < xWidth && 0 < xHeight) {
            for (Drawable next : xDrawables) {
                if (null == next) continue;
                Rect dimension = next.getBounds();
                float width		= dimension.width();
                float height	= dimension.height();
                if (0 < xWidth)	 width = xWidth;
                if (0 < xHeight) height = xHeight;

                // Keeps each drawable's left and top and sets its width and height to exactly
                // xWidth × xHeight pixels.
                dimension.right = dimension.left + Math.round(width);
                dimension.bottom = dimension.top + Math.round(height);
                next.setBounds(dimension);
            }
            // setCompoundDrawables uses the bounds as already set, which is why they are fixed
            // first.
            xLabel.setCompoundDrawables(xDrawables[0], xDrawables[1], xDrawables[2], xDrawables[3]); // left, top, right, bottom
        }
    }

    static SpannableStringBuilder span(final Context context, final String text, final int style, final float size,
                                       final int color, final boolean shouldCenter) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // Each optional span covers the whole text. The style, size and colour are each skipped
        // when equal to -1.
        if (nothing != style)
            builder.setSpan(new StyleSpan(style), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (nothing != size)
            builder.setSpan(new RelativeSizeSpan(size), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // color is a resource id resolved through the deprecated Resources.getColor, not a colour
        // value, and this span is set with flags 0.
        if (nothing != color)
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                    0, builder.length(), 0);

        // An alignment span is always added: centred, or the normal alignment otherwise.
        if (shouldCenter)
            builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL),
                    0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    static double Gauss(double x, double sigma, double mu)
    {
        // Normal density with sigma taken as the variance (its square root is the deviation) and
        // 2.71828 used for e. The result is scaled by 100 into percent. Example: x = mu and sigma
        // = 1 gives 100 / √(2π) ≈ 39.89.
        return 1d / (Math.sqrt(sigma) * Math.sqrt( 2 * Math.PI )) * Math.pow( 2.71828, ((-1 * Math.pow( (x - mu), 2 ) / (2 * sigma)) ) ) * 100d;
    }

    static String getOnePerWhat(final Context context, double x)
    {
        // Вероятность переводится в "один из N"
        long result = 35000000L / Math.max(1L, (long) ((x == 0 ? 0.01d : x) * 10.0 * 10 * 10 * 10 * 10 * 10 * 35)) * 100;
        // A tiny x makes the divisor 0, which is clamped to 1, so the result is 3,500,000,000.
        // That equals this cap.
        if (3500000000L < result) result = 3500000000L; // Ограничим максимальное значение
        String resultToShow = "" + result;

        // Zeroes the last digits for display. Example: 123456 becomes "123000", and 1234 becomes
        // "1200".
        if (result > 10000) resultToShow = resultToShow.substring(0, resultToShow.length() - 3) + "000";
        else if (result > 1000) resultToShow = resultToShow.substring(0, resultToShow.length() - 2) + "00";

        // Это для отображения ..., 123 456 789, ...
        for (int index = resultToShow.length() - 3; index > 0; index = index - 3)
            resultToShow = resultToShow.substring(0, index) + " " + resultToShow.substring(index);

        // Inserts a space every three digits from the right. Example: "3500000000" becomes "3 500
        // 000 000". The localised one_of text comes first.
        return context.getString(R.string.one_of) + " " + resultToShow;
    }

    /**
     * Если переданное значение нулбое, то присвоить ему значение, в любом случае добавить строку, если в базовую недобавлена
     * @param xBaseStr	выходная строка
     * @param xAddStr	добавляемый текст
     */
    static String addText(String xBaseStr, String xAddStr)
    {
        // A null base takes the added text. The contains check then sees it, so that text is
        // returned unchanged.
        if (null == xBaseStr)	xBaseStr = xAddStr;
        // Example: ("a", "b") gives "a\nb", while ("a\nb", "b") and ("a", "") are returned
        // unchanged. No newline is added after a base that already ends with one.
        if (null != xBaseStr && !xBaseStr.contains(xAddStr))
        {
            if (xBaseStr.length() > 0 && '\n' != xBaseStr.charAt(xBaseStr.length() - 1)) xBaseStr += "\n";
            xBaseStr += xAddStr;
        }
        return xBaseStr;
    }

    static SpannableStringBuilder addColorSpan(final Context xContext, SpannableStringBuilder xBaseStr,
                                               SpannableStringBuilder xAddAStr, final boolean xForceDuplicate, final int xResColor, final boolean xForceStartFromNewLine)
    {
        // A null addition returns the base as it is, even when the base is null.
        if (null == xAddAStr) return xBaseStr;
        if (null == xBaseStr)	xBaseStr = new SpannableStringBuilder("");

        // Text already contained in the base is skipped unless xForceDuplicate is set.
        if (null != xBaseStr && !xForceDuplicate && xBaseStr.toString().contains(xAddAStr.toString())) return xBaseStr;

        // Without the new-line flag a space is always appended, even to an empty base.
        if (!xForceStartFromNewLine) xBaseStr.append(" ");
        // Нужно избежать появления пустых строк
        else if (xBaseStr.length() > 0 && '\n' != xBaseStr.toString().charAt(xBaseStr.length() - 1) && '\n' != xAddAStr.toString().charAt(0)) xBaseStr.append("\n");

        // The colour span is set on the caller's xAddAStr itself, and appending carries that span
        // into the base.
        if (xAddAStr.length() > 0) try {
            xAddAStr.setSpan(new ForegroundColorSpan(statData.getColor(xContext, xResColor)), 0, xAddAStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {}
        xBaseStr.append(xAddAStr);
        return xBaseStr;
    }

    static void correctWidth(final Context xContext, final TextView xTextView, final int xPreferredWidth)
    {
        // Нет допустимой ширины, корректировать нечего
        if (0 >= xPreferredWidth) return;
        // Only shrinks the text. The fitted pixel size is capped by the current size before use.
        String _text = xTextView.getText().toString();

        // Нет текста, нет возможности корректировать текст
        if (_text.length() <= 0) return;

        Paint paint = new Paint();
        paint.setTextSize(xTextView.getTextSize());

        int prefWidth = xPreferredWidth;
        // Once the view has been laid out, its real width limits the target further.
        if (xTextView.getWidth() > 0) prefWidth = Math.min(xPreferredWidth, xTextView.getWidth());

        float textSize = getFittingTextSize(prefWidth, paint, _text);

        if (0 < textSize)
            xTextView.setTextSize(Math.min(xTextView.getTextSize(), textSize) / xContext.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Функция подбирает размер шрифта, при котором текст укладывается в ширину
     * @param xPreferredWidth - максимально допустимая ширина
     * @param xPaint - данные шрифта
     * @param xText - текст для отображения
     *
     * @return - размер шрифта подобранный на основании текста
     */
    static float getFittingTextSize(final int xPreferredWidth, final Paint xPaint, final String xText)
    {
        // Splits the text on '\n' to find the length of its longest line.
        List<String> listWithLines	= new ArrayList<>();
        String _text		= xText;
        // Найдем все строки
        while (null != _text && -1 != _text.indexOf('\n')) {
            listWithLines.add(_text.substring(0, _text.indexOf('\n')));
            _text = _text.substring(_text.indexOf('\n') + 1);
        }
        if (_text.length() > 0) listWithLines.add(_text);

        // The measured range is always a prefix of the whole text as long as the longest line.
        // With a single line this is the full text.
        int max = xText.length();
        if (1 < listWithLines.size()) {
            max = 0;
            for (String curr : listWithLines) max = Math.max(max, curr.length());
        }
        Rect bounds = new Rect();
        xPaint.getTextBounds(xText, 0, max, bounds);

        float width = bounds.width();
        float textSize = xPaint.getTextSize();

        // Lowers the size one pixel at a time and measures again after each step. This changes the
        // caller's Paint. The returned size never falls below 10.
        while (width > xPreferredWidth) {
            textSize -= 1;
            xPaint.setTextSize(textSize);
            xPaint.getTextBounds(xText, 0, max, bounds);
            width = bounds.width();
        }	return Math.max(10, textSize);
    }

    /**
     * Функция проверяет, наличие интернет подключения
     * @param xCntx	- контекст вызова
     */
    static boolean isNetworkConnectionEnabled(final Context xCntx)
    {
        boolean isConnected = false;
        try {
            // Needs an active network that is both available and connected. Any failure, such as a
            // null context or service, reports false.
            ConnectivityManager manager = (ConnectivityManager) xCntx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        }
        catch (Throwable ignored){}
        return isConnected;
    }

    /**
     * Only top-level children of xLayout start a descent. The result is null when no matching
     * RadioGroup, or no prop_result inside it, is found.
     */
    static Button getButtonInProperties(final Context xAppContext, final ViewGroup xLayout)
    {
        Button resButton	= null;
        for (int j = 0; j < xLayout.getChildCount(); j++) {
            View nextView = xLayout.getChildAt(j);
            // From each child, descends through the first nested ViewGroup at every level until a
            // RadioGroup is reached. The first RadioGroup whose id is properties supplies the
            // prop_result button.
            // A container with no nested ViewGroup ends the descent for that child.
            while (null != nextView && nextView instanceof ViewGroup && !(nextView instanceof RadioGroup)) {
                View parentView = nextView;
                for (int childIndex = 0; childIndex < ((ViewGroup) nextView).getChildCount(); childIndex++) {
                    View child = ((ViewGroup) nextView).getChildAt(childIndex);
                    if (child instanceof ViewGroup) {
                        nextView = child;
                        break;
                    }
                }
                // If no child was a ViewGroup, nextView is unchanged. Setting it to null stops the
                // loop for this child.
                if (parentView == nextView) nextView = null;
            }

            if (nextView instanceof RadioGroup && R.id.properties == nextView.getId()) {
                // The button is searched only inside the matching RadioGroup, and the first such
                // group found ends the scan.
                resButton = nextView.findViewById(R.id.prop_result);
                break;
            }
        }
        return resButton;
    }

}
